/* Stand-in for the game's block state Property. */
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

/**
 * Equal only to itself; the game compares name and values.
 */
public abstract class Property<T extends Comparable<T>>
{
    private final String name;
    private final List<T> values;

    protected Property(final String name, final List<T> values)
    {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String getName() { return name; }
    public Collection<T> getPossibleValues() { return values; }

    @Override public String toString() { return name; }
}
