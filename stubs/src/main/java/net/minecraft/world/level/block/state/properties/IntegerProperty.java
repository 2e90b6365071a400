/* Stand-in for the game's IntegerProperty. */
package net.minecraft.world.level.block.state.properties;

import java.util.stream.IntStream;

public final class IntegerProperty extends Property<Integer>
{
    private IntegerProperty(final String name, final int min, final int max)
    {
        // Lacks the game's check that 0 ≤ min < max.
        super(name, IntStream.rangeClosed(min, max).boxed().toList());
    }

    public static IntegerProperty create(final String name, final int min, final int max)
    {
        return new IntegerProperty(name, min, max);
    }
}
