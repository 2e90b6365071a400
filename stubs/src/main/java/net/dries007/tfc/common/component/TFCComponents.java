/* Stand-in for TFC's item stack components. */
package net.dries007.tfc.common.component;

import java.util.function.Supplier;

import net.dries007.tfc.common.component.food.FoodComponent;
import net.minecraft.core.component.DataComponentType;

public final class TFCComponents
{
    public static final Supplier<DataComponentType<EggComponent>> EGG = register("tfc:egg");
    public static final Supplier<DataComponentType<FoodComponent>> FOOD = register("tfc:food");
    /** The fluid a container holds, by name. */
    public static final Supplier<DataComponentType<String>> FLUID = register("tfc:fluid");

    private TFCComponents() {}

    private static <T> Supplier<DataComponentType<T>> register(final String name)
    {
        // In this stub, types hold only a name, with no codec or registry entry, unlike
        // Minecraft's, which are built with DataComponentType.builder.
        final DataComponentType<T> type = new DataComponentType<>(name);
        return () -> type;
    }
}
