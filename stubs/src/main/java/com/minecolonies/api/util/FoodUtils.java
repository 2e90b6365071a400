/* Stand-in for MineColonies' FoodUtils: which food a citizen eats, and what it is worth. */
package com.minecolonies.api.util;

import com.minecolonies.api.colony.buildings.IBuilding;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;

public final class FoodUtils
{
    private FoodUtils() {}

    public static boolean canEat(final ItemStack stack, final IBuilding homeBuilding, final IBuilding workBuilding)
    {
        return ItemStackUtils.IS_ANY_FOOD.test(stack)
            && canEatLevel(stack, homeBuilding == null ? 0 : homeBuilding.getBuildingLevelEquivalent())
            && (workBuilding == null || workBuilding.canEat(stack));
    }

    public static boolean canEatLevel(final ItemStack stack, final int buildingLevel)
    {
        return getBuildingLevelForFood(stack) <= buildingLevel;
    }

    /** Better food is kept for better homes: one level for each two points of nutrition past four. */
    public static int getBuildingLevelForFood(final ItemStack stack)
    {
        final FoodProperties food = stack.getItem().getFoodProperties(stack, null);
        return food == null ? 0 : Math.max(0, (food.nutrition() - 3) / 2);
    }

    public static double getFoodValue(final ItemStack stack, final FoodProperties food, final double researchBonus)
    {
        return food == null ? 0 : food.nutrition() * (1 + researchBonus);
    }
}
