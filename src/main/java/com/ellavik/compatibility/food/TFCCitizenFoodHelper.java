/*
 * Decides whether an item stack is usable TFC food that is not rotten, either as it is or after
 * its heating recipe, and returns that heated result. The two heating methods repeat the same
 * recipe lookup and single-item assembly, so their checks must stay aligned.
 */
package com.ellavik.compatibility.food;

import net.dries007.tfc.common.component.food.FoodCapability;
import net.dries007.tfc.common.recipes.HeatingRecipe;
import net.minecraft.world.item.ItemStack;

public final class TFCCitizenFoodHelper {

    private TFCCitizenFoodHelper() {
    }

    public static boolean isTFCFood(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return false;
        }

        // Empty and null stacks are rejected above, so only stacks with the food capability that
        // are not rotten count.
        return FoodCapability.has(stack) && !FoodCapability.isRotten(stack);
    }

    public static boolean isTFCHeatCookable(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return false;
        }

        HeatingRecipe recipe = HeatingRecipe.getRecipe(stack);
        if (recipe == null) {
            return false;
        }

        // Assembling from a one-item copy leaves the caller's stack unchanged.
        ItemStack result = recipe.assembleItem(stack.copyWithCount(1));
        if (result.isEmpty()) {
            return false;
        }

        return isTFCFood(result);
    }

    public static ItemStack getTFCHeatingResult(ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return ItemStack.EMPTY;
        }

        HeatingRecipe recipe = HeatingRecipe.getRecipe(stack);
        if (recipe == null) {
            return ItemStack.EMPTY;
        }

        ItemStack result = recipe.assembleItem(stack.copyWithCount(1));
        // A heating result that is not food or is rotten yields EMPTY, matching isTFCHeatCookable.
        if (result.isEmpty() || !isTFCFood(result)) {
            return ItemStack.EMPTY;
        }

        return result;
    }
}
