/* Stand-in for the game's SlabBlock. */
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.SlabType;

public class SlabBlock extends Block
{
    public static final EnumProperty<SlabType> TYPE = EnumProperty.create("type", SlabType.class);

    public SlabBlock()
    {
        // The game's slab also has waterlogged.
        super(TYPE);
    }
}
