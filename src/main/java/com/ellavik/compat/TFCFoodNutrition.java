package com.ellavik.compat;

import net.dries007.tfc.common.component.food.FoodCapability;
import net.dries007.tfc.common.component.food.FoodData;
import net.dries007.tfc.common.component.food.IFood;
import net.dries007.tfc.common.component.food.Nutrient;
import net.minecraft.world.item.ItemStack;

/**
 * Small helper for resolving TFC nutrition & edibility in a single place.
 */
public final class TFCFoodNutrition
{
    private TFCFoodNutrition() { }

    /**
     * @return true if the stack is not empty, not rotten and gives some hunger.
     */
    public static boolean isEdible(ItemStack stack)
    {
        if (stack.isEmpty()) return false;
        IFood food = FoodCapability.get(stack);
        // Stacks without a food capability, or that have rotted, are never edible, whatever their
        // hunger value.
        if (food == null || food.isRotten()) return false;
        FoodData data = food.getData();
        return data.hunger() > 0;
    }

    /**
     * Sums the food's nutrients and scales the total by a bonus for each nutrient group present.
     */
    public static double effectiveNutrition(ItemStack stack)
    {
        IFood food = FoodCapability.get(stack);
        // Non-food stacks score 0. Rotten food is not excluded here, so pair this with isEdible to
        // skip it.
        if (food == null)
            return 0.0;

        FoodData data = food.getData();

        final double vegetables = data.nutrient(Nutrient.VEGETABLES);
        final double protein    = data.nutrient(Nutrient.PROTEIN);
        final double grain      = data.nutrient(Nutrient.GRAIN);
        final double fruit      = data.nutrient(Nutrient.FRUIT);
        final double dairy      = data.nutrient(Nutrient.DAIRY);

        // Each nutrient group present adds a fixed bonus. Example: grain 0.5 and dairy 1.0 give
        // factor 1.35 and total 1.5, so the result is 2.025.
        double nutritionFactor = 1;
        if (vegetables > 0)
            nutritionFactor += 0.1;
        if (protein > 0)
            nutritionFactor += 0.05;
        if (grain > 0)
            nutritionFactor += 0.1;
        if (fruit > 0)
            nutritionFactor += 0.15;
        if (dairy > 0)
            nutritionFactor += 0.25;

        // This is the sum of nutrient values only. The food's hunger value is not used.
        double total =
                dairy +
                fruit +
                grain +
                protein +
                vegetables;

        return total * nutritionFactor;
    }
}
