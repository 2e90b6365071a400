/*
 * Hooks MineColonies' smelting lookup so that, after it returns, a missing result (null or an
 * empty stack) is replaced by the TFC heating result for the same input.
 */
package com.ellavik.mixin;

import com.minecolonies.core.util.FurnaceRecipes;
import com.ellavik.compatibility.food.TFCCitizenFoodHelper;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Falls back to the TFC heating result when {@code FurnaceRecipes#getSmeltingResult(ItemStack)} finds none.
 */
@Mixin(FurnaceRecipes.class)
public abstract class FurnaceRecipesMixin {
    /**
     * Injecting at RETURN lets the original lookup run first, and cancellable must be true for
     * setReturnValue to take effect.
     */
    @Inject(method = "getSmeltingResult", at = @At("RETURN"), cancellable = true)
    private void ellavik$addTFCHeatingResult(final ItemStack itemStack,
                                                final CallbackInfoReturnable<ItemStack> cir) {
        final ItemStack originalResult = cir.getReturnValue();
        // A real furnace result always wins, so TFC only fills gaps.
        if (originalResult != null && !originalResult.isEmpty()) {
            return;
        }

        final ItemStack tfcResult = TFCCitizenFoodHelper.getTFCHeatingResult(itemStack);
        // When TFC also has nothing, the original return value, possibly null, passes through
        // unchanged.
        if (!tfcResult.isEmpty()) {
            cir.setReturnValue(tfcResult);
        }
    }
}
