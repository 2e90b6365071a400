/* Stand-in for the game's EnumProperty. */
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public final class EnumProperty<T extends Enum<T>> extends Property<T>
{
    private EnumProperty(final String name, final List<T> values)
    {
        super(name, values);
    }

    public static <T extends Enum<T>> EnumProperty<T> create(final String name, final Class<T> type)
    {
        return new EnumProperty<>(name, List.of(type.getEnumConstants()));
    }

    @SafeVarargs
    public static <T extends Enum<T>> EnumProperty<T> create(final String name, final Class<T> type, final T... values)
    {
        return new EnumProperty<>(name, List.of(values));
    }
}
