/* Stand-in for the game's shared block state properties used here. */
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties
{
    public static final IntegerProperty AGE_3 = IntegerProperty.create("age", 0, 3);
    public static final IntegerProperty AGE_7 = IntegerProperty.create("age", 0, 7);
    public static final BooleanProperty LIT = BooleanProperty.create("lit");

    private BlockStateProperties() {}
}
