/*
 * Adjusts two parts of the swine herder AI, both through hooks that run after the original method
 * returns. Butchering damage takes the original result and scales it by the worker's primary
 * skill. The render metadata gets "carrot" added when the worker carries a TFC carrot, so its look
 * matches carrying the vanilla one.
 */
package com.ellavik.mixin;

import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.core.entity.ai.workers.production.herders.EntityAIWorkSwineHerder;
import com.ellavik.compatibility.herding.TFCHerding;

import net.dries007.tfc.common.items.Food;
import net.dries007.tfc.common.items.TFCItems;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for the swine herder: skill-scaled butchering damage, and render
 * the carrot (render metadata "carrot") if the worker carries a TFC carrot.
 */
@Mixin(EntityAIWorkSwineHerder.class)
public abstract class EntityAIWorkSwineHerderMixin {

    /**
     * Scales the original damage with the primary skill, as the shepherd hook does.
     */
    @Inject(
            method = "getButcheringAttackDamage",
            at = @At("RETURN"),
            cancellable = true)
    private void ellavik$tfcDamage(CallbackInfoReturnable<Double> cir) {
        int primary = ((AbstractEntityAIBasicAccessor) this).ellavik$getPrimarySkillLevel();
        cir.setReturnValue(TFCHerding.butcherDamage(cir.getReturnValue(), primary));
    }

    /**
     * Runs after the original metadata update, so it only adds to the string the original code
     * built.
     */
    @Inject(
            method = "updateRenderMetaData",
            at = @At("RETURN"))
    private void ellavik$showTfcCarrot(CallbackInfo ci) {
        AbstractEntityCitizen worker = ((AbstractAISkeletonAccessor) this).ellavik$getWorker();
        String meta = worker.getRenderMetadata();
        // The substring check stops "carrot" from being appended again on every update. For
        // example, an empty string becomes "carrot" once and then stays that way.
        if (!meta.contains("carrot")
                && worker.getCitizenInventoryHandler().hasItemInInventory(TFCItems.FOOD.get(Food.CARROT).get())) {
            worker.setRenderMetadata(meta + "carrot");
        }
    }
}
