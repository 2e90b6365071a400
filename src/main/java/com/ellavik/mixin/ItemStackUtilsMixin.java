package com.ellavik.mixin;

import com.minecolonies.api.util.ItemStackUtils;
import com.ellavik.compat.TFCFoodNutrition;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin that makes MineColonies treat edible TFC foods as food, and relaxes
 * the equipment level check for enchanted items.
 */
@Mixin(value = ItemStackUtils.class, remap = false)
public class ItemStackUtilsMixin {

    @Shadow
    @Mutable
    public static Predicate<ItemStack> IS_ANY_FOOD;

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void wrapISANYFOOD(CallbackInfo ci) {
        // Runs at the end of static initialisation, after the original predicate is assigned. It
        // is captured first so the wrapper can OR it with TFC edibility.
        Predicate<ItemStack> vanilla = IS_ANY_FOOD;
        IS_ANY_FOOD = stack -> vanilla.test(stack) || TFCFoodNutrition.isEdible(stack);
    }

    /**
     * Enchanted items only need to reach the minimal level, counting their
     * highest enchantment level; the maximum level is not checked.
     */
    @Inject(method = "verifyEquipmentLevel(Lnet/minecraft/world/item/ItemStack;III)Z", at = @At("HEAD"), cancellable = true, remap = false)
    private static void ellavik$enchantedIgnoreCap(ItemStack itemStack, int equipmentLevel, int minimalLevel, int maximumLevel, CallbackInfoReturnable<Boolean> cir) {
        // Null or unenchanted stacks fall through to the original check, including its maximum.
        // Example: level 1 with a level-2 enchantment meets a minimum of 3.
        if (itemStack != null && itemStack.isEnchanted()) {
            cir.setReturnValue(equipmentLevel + ItemStackUtils.getMaxEnchantmentLevel(itemStack) >= minimalLevel);
        }
    }

}
