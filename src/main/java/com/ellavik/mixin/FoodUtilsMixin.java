/*
 * Replaces the result of four MineColonies food rules through HEAD hooks that always cancel. These
 * are edibility, the edibility check against a building level, the building level a food belongs
 * to, and food value. TFC effective nutrition drives all four. canEat builds on canEatLevel, so
 * the level rule here also shapes canEat. Nutrition sets both how high a building may serve a food
 * and how much it feeds.
 */
package com.ellavik.mixin;

import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.items.IMinecoloniesFoodItem;
import com.minecolonies.api.util.FoodUtils;
import com.minecolonies.core.items.ItemCrop;
import com.ellavik.compat.TFCFoodNutrition;

import net.dries007.tfc.common.TFCTags;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to teach MineColonies which TFC foods are edible, and how food value
 * and building levels work with them.
 */
@Mixin(value = FoodUtils.class, remap = false)
public class FoodUtilsMixin {

    /**
     * Cancels the original canEat in every case, so its result comes only from this hook.
     */
    @Inject(
            method = {"canEat(Lnet/minecraft/world/item/ItemStack;Lcom/minecolonies/api/colony/buildings/IBuilding;Lcom/minecolonies/api/colony/buildings/IBuilding;)Z"},
            at = {@At("HEAD")},
            cancellable = true,
            remap = false)
    private static void ellavik$canEat(
            ItemStack stack, @Nullable IBuilding homeBuilding, @Nullable IBuilding workBuilding,
            CallbackInfoReturnable<Boolean> cir) {
        // Stacks that TFCFoodNutrition does not count as edible are refused before any building
        // rule is checked.
        if (!TFCFoodNutrition.isEdible(stack)) {
            cir.setReturnValue(false);
            return;
        }
        // With no home building, level 0 applies, which the level rule treats as accepting any
        // item with food properties.
        int homeBuildingLevel = homeBuilding == null ? 0 : homeBuilding.getBuildingLevelEquivalent();
        // This call goes through the hooked canEatLevel below. A missing work building adds no
        // restriction.
        cir.setReturnValue(FoodUtils.canEatLevel(stack, homeBuildingLevel)
                && (workBuilding == null || workBuilding.canEat(stack)));
    }

    /**
     * Cancels the original canEatLevel in every case.
     */
    @Inject(
            method = {"canEatLevel(Lnet/minecraft/world/item/ItemStack;I)Z"},
            at = {@At("HEAD")},
            cancellable = true,
            remap = false)
    private static void ellavik$canEatLevel(ItemStack stack, int buildingLevel, CallbackInfoReturnable<Boolean> cir) {
        // MineColonies crop items are never edible, whatever their food properties.
        if (stack.getItem() instanceof ItemCrop) {
            cir.setReturnValue(false);
            return;
        }
        @Nullable FoodProperties foodProperties = stack.getItem().getFoodProperties(stack, null);
        // Levels below 3 only need food properties. From level 3 up, nutrition also has to reach a
        // level-dependent floor.
        if (buildingLevel < 3) {
            cir.setReturnValue(foodProperties != null);
            return;
        }
        // The floor is one more than the level. For example, level 3 needs at least 4 nutrition
        // and level 5 needs at least 6.
        cir.setReturnValue(foodProperties != null
                && TFCFoodNutrition.effectiveNutrition(stack) >= buildingLevel + 1);
    }

    /**
     * Derives the building level for a food from its effective nutrition,
     * clamped between 2 and 5.
     */
    @Inject(
            method = {"getBuildingLevelForFood(Lnet/minecraft/world/item/ItemStack;)I"},
            at = {@At("HEAD")},
            cancellable = true,
            remap = false)
    private static void ellavik$getBuildingLevelForFood(ItemStack resource, CallbackInfoReturnable<Integer> cir) {
        // One below nutrition, clamped into 2..5. For example, nutrition 4 gives 3, nutrition 2
        // gives 1 and is raised to 2, and nutrition 8 gives 7 and is capped at 5.
        cir.setReturnValue((int) Math.max(2, Math.min(TFCFoodNutrition.effectiveNutrition(resource) - 1, 5)));
    }

    @Inject(
            method = {"getFoodValue(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/food/FoodProperties;D)D"},
            at = {@At("HEAD")},
            cancellable = true,
            remap = false)
    private static void ellavik$getFoodValue(
            ItemStack foodStack, @Nullable FoodProperties itemFood, double researchBonus,
            CallbackInfoReturnable<Double> cir) {
        // TFC foods use their effective nutrition; other foods fall back to
        // a value based on their food properties.
        double value = TFCFoodNutrition.effectiveNutrition(foodStack);
        // Any non-zero effective nutrition is used as the food value directly, and the research
        // bonus does not apply.
        if (value != 0) {
            cir.setReturnValue(value);
        } else if (foodStack.is(TFCTags.Items.FOODS)) {
            // A TFC-tagged food whose effective nutrition is 0 stays at 0 instead of falling
            // through to the formula below.
            cir.setReturnValue(value);
        } else if (itemFood == null) {
            cir.setReturnValue(0.0);
        } else {
            double saturationNerf = foodStack.getItem() instanceof IMinecoloniesFoodItem ? 1 : 0.25;
            // For example, nutrition 6 on a non-MineColonies item with a 0.1 research bonus gives
            // 6 × 0.25 / 1.2 × 1.1 = 1.375.
            cir.setReturnValue(itemFood.nutrition() * saturationNerf / 1.2 * (1 + researchBonus));
        }
    }
}
