package com.ellavik.mixin;

import com.minecolonies.api.tileentities.AbstractTileEntityRack;
import com.ellavik.compatibility.food.TFCRackPreservationHelper;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Preserves TFC food while it lies in a MineColonies rack inventory, and removes that preservation
 * from any ItemStack leaving it.
 * <ul>
 *  <li>1. {@link ItemStackHandlerMixin#ellavik$removeRackPreservation(int, int, boolean, CallbackInfoReturnable)} -> Extracting</li>
 *  <li>2. {@link ItemStackHandlerMixin#ellavik$applyRackPreservation(ItemStack, int, ItemStack, boolean)} -> Inserting</li>
 *  <li>3. {@link ItemStackHandlerMixin#ellavik$unpreserveRemainder(int, ItemStack, boolean, CallbackInfoReturnable)} -> Inserting, what is handed back</li>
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

    /**
     * An insert into a rack stores (or, simulated, compares) a preserved, flagged copy of the
     * stack; the caller's own stack is left as it was.
     */
    @ModifyVariable(method = "insertItem", at = @At("HEAD"), argsOnly = true)
    private ItemStack ellavik$applyRackPreservation(ItemStack stack, int slot, ItemStack original, boolean simulate) {
        if ((Object) this instanceof AbstractTileEntityRack.RackInventory && !stack.isEmpty()) {
            return TFCRackPreservationHelper.applyPreservation(stack.copy());
        }
        return stack;
    }

    /**
     * The part of an insert, real or simulated, that did not fit goes back to the caller without
     * the rack's preservation.
     */
    @Inject(method = "insertItem", at = @At("RETURN"), cancellable = true)
    private void ellavik$unpreserveRemainder(int slot, ItemStack stack, boolean simulate, CallbackInfoReturnable<ItemStack> cir) {
        if ((Object) this instanceof AbstractTileEntityRack.RackInventory) {
            ItemStack remainder = cir.getReturnValue();
            if (remainder != null && !remainder.isEmpty()) {
                cir.setReturnValue(TFCRackPreservationHelper.removePreservation(remainder));
            }
        }
    }
}
