/* Stand-in for the game's DataComponents. */
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;

/**
 * Only custom data is declared.
 */
public final class DataComponents
{
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("minecraft:custom_data");

    private DataComponents() {}
}
