/* Stand-in for the game's DataComponentType: the key of a value kept on an item stack. */
package net.minecraft.core.component;

public final class DataComponentType<T>
{
    private final String name;

    public DataComponentType(final String name) { this.name = name; }

    @Override public String toString() { return name; }
}
