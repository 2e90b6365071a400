package com.ellavik.mixin;

import com.minecolonies.api.tileentities.AbstractTileEntityRack;
import com.ellavik.compatibility.food.TFCRackPreservationHelper;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Removes TFC's preservation from any ItemStack leaving a MineColonies rack inventory.
 * <ul>
 *  <li>1. {@link ItemStackHandlerMixin#ellavik$removeRackPreservation(int, int, boolean, CallbackInfoReturnable)} -> Extracting</li>
 * </ul>
 */
@Mixin(ItemStackHandler.class)
public abstract class ItemStackHandlerMixin {

    @Inject(method = "extractItem", at = @At("RETURN"), cancellable = true)
    private void ellavik$removeRackPreservation(int slot, int amount, boolean simulate, CallbackInfoReturnable<ItemStack> cir) {
        // Only rack inventories and real extractions are affected. A simulated extraction keeps
        // the preservation that the real extraction then loses.
        if ((Object) this instanceof AbstractTileEntityRack.RackInventory && !simulate) {
            ItemStack extracted = cir.getReturnValue();
            // Null or empty results are passed through unchanged.
            if (extracted != null && !extracted.isEmpty()) {
                cir.setReturnValue(TFCRackPreservationHelper.removePreservation(extracted));
            }
        }
    }
}
