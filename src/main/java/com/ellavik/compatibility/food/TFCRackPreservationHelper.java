/*
 * Adds and removes TFC's PRESERVED food trait for racks. Stacks it preserves get a custom-data
 * flag, so removal only undoes preservation that this helper applied.
 */
package com.ellavik.compatibility.food;

import net.dries007.tfc.common.TFCTags;
import net.dries007.tfc.common.component.food.FoodCapability;
import net.dries007.tfc.common.component.food.FoodTraits;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class TFCRackPreservationHelper {
    private static final String RACK_PRESERVED_KEY = "ellavik_rack_preserved";

    private TFCRackPreservationHelper() {
    }

    /**
     * Checks for the trait from any source, unlike isRackPreserved, which checks only the flag.
     */
    public static boolean isPreserved(final ItemStack stack) {
        return stack != null && !stack.isEmpty() && FoodCapability.hasTrait(stack, FoodTraits.PRESERVED);
    }

    public static boolean isRackPreserved(final ItemStack stack) {
        if (stack == null || stack.isEmpty()) {
            return false;
        }

        final CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        return customData != null && customData.copyTag().getBoolean(RACK_PRESERVED_KEY);
    }

    public static ItemStack applyPreservation(final ItemStack stack) {
        // Non-food stacks, sealed preserves and stacks that are already preserved are returned
        // untouched and gain no flag, so removePreservation later leaves them alone.
        if (stack == null || stack.isEmpty() || !FoodCapability.has(stack) || stack.is(TFCTags.Items.SEALED_PRESERVES) || isPreserved(stack)) {
            return stack;
        }
        // The flag is written onto the stack that applyTrait returns, and that stack, not the
        // argument, is the result.
        final ItemStack preserved = FoodCapability.applyTrait(stack, FoodTraits.PRESERVED);
        CustomData.update(
                DataComponents.CUSTOM_DATA,
                preserved,
                tag -> tag.putBoolean(RACK_PRESERVED_KEY, true)
        );
        return preserved;
    }

    public static ItemStack removePreservation(final ItemStack stack) {
        // Without the flag the trait was not added here, so it is kept.
        if (stack == null || stack.isEmpty() || !FoodCapability.has(stack) || !isRackPreserved(stack)) {
            return stack;
        }
        final ItemStack result = FoodCapability.removeTrait(stack, FoodTraits.PRESERVED);
        CustomData.update(DataComponents.CUSTOM_DATA, result, tag -> tag.remove(RACK_PRESERVED_KEY));
        return result;
    }

}
