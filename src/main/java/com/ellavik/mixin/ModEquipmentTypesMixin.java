package com.ellavik.mixin;

import com.minecolonies.api.equipment.ModEquipmentTypes;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to rank TFC tool materials by their metal tier.
 */
@Mixin(value = ModEquipmentTypes.class, remap = false)
public abstract class ModEquipmentTypesMixin {

    /**
     * Replaces {@link ModEquipmentTypes#durabilityBasedLevel} with a level
     * derived from the metal named in the item's description id.
     */
    @Inject(method = "durabilityBasedLevel(Lnet/minecraft/world/item/ItemStack;I)I", at = @At("HEAD"), cancellable = true, remap = false)
    private static void ellavik$durabilityBasedLevel(ItemStack itemStack, int vanillaItemDurability, CallbackInfoReturnable<Integer> cir) {
        // The durability argument is ignored, and the level comes only from substrings of the
        // description id.
        String id = itemStack.getDescriptionId();
        int level;
        // Order matters: an id containing "bronze" is 2 even if it also contains "iron" or
        // "steel".
        if (id.contains("bronze")) {
            level = 2;
        } else if (id.contains("iron")) {
            level = 3;
        } else if (id.contains("steel")) {
            // "steel" preceded by an underscore gives 5, and otherwise 4.
            level = id.contains("_steel") ? 5 : 4;
        } else {
            level = 1;
        }
        cir.setReturnValue(level);
    }
}
