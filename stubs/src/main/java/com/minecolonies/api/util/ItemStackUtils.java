/* Stand-in for MineColonies' ItemStackUtils. */
package com.minecolonies.api.util;

import java.util.function.Predicate;

import com.minecolonies.api.equipment.registry.EquipmentTypeEntry;

import net.minecraft.world.item.ItemStack;

public final class ItemStackUtils
{
    /** Vanilla food: anything with food properties. */
    public static final Predicate<ItemStack> IS_ANY_FOOD = stack -> !stack.isEmpty() && stack.getItem().getFoodProperties(stack, null) != null;

    private ItemStackUtils() {}

    public static boolean verifyEquipmentLevel(final ItemStack stack, final int equipmentLevel, final int minimalLevel, final int maximumLevel)
    {
        // The stack is ignored here; MineColonies also adds its highest enchantment level before
        // checking maximumLevel.
        return equipmentLevel >= minimalLevel && equipmentLevel <= maximumLevel;
    }

    public static int getMaxEnchantmentLevel(final ItemStack stack)
    {
        return stack.getEnchantmentLevels().values().stream().mapToInt(Integer::intValue).max().orElse(0);
    }

    public static boolean hasEquipmentLevel(final ItemStack stack, final EquipmentTypeEntry type, final int minimalLevel, final int maximumLevel)
    {
        return !stack.isEmpty() && type.checkIsEquipment(stack)
            && verifyEquipmentLevel(stack, type.getMiningLevel(stack), minimalLevel, maximumLevel);
    }

    public static boolean compareItemStacksIgnoreStackSize(final ItemStack a, final ItemStack b)
    {
        return !a.isEmpty() && !b.isEmpty() && ItemStack.isSameItemSameComponents(a, b);
    }
}
