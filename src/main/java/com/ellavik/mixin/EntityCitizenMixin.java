/*
 * Adds a throttled torch-relight step to each server-side aiStep of citizens whose job
 * TorchRelight.appliesTo accepts. A per-citizen tick counter and the last relight position, both
 * kept on the entity, make sure relighting runs at most every 21 ticks and only after the citizen
 * has moved away from where it last relit.
 */
package com.ellavik.mixin;

import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.ellavik.compatibility.mining.TorchRelight;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Periodically relights nearby torches for citizens whose job
 * TorchRelight applies to.
 */
@Mixin(EntityCitizen.class)
public abstract class EntityCitizenMixin {

    /**
     * Counts aiStep calls since the last check, reset to 0 once a check runs.
     */
    @Unique
    private int ellavik$relightCooldown = 0;

    /**
     * Position of the last relight, or null before the first one.
     */
    @Unique
    private BlockPos ellavik$lastRelight;

    /**
     * Hooked at the end of each aiStep so it runs once per entity tick.
     */
    @Inject(method = "aiStep", at = @At("RETURN"))
    private void ellavik$relightTorches(CallbackInfo ci) {
        EntityCitizen self = (EntityCitizen) (Object) this;
        // Client-side copies and citizens whose job does not qualify skip the hook entirely,
        // without advancing the counter.
        if (self.level().isClientSide
                || !TorchRelight.appliesTo(self.getCitizenJobHandler().getColonyJob())) {
            return;
        }
        // The pre-increment makes the check pass on the 21st call, when the counter reaches 21.
        if (++ellavik$relightCooldown <= 20) {
            return;
        }
        ellavik$relightCooldown = 0;
        BlockPos current = self.blockPosition();
        // A squared distance above 256 means more than 16 blocks from the last relight. Within
        // that range the counter is still reset, so the next check waits another 21 ticks.
        if (ellavik$lastRelight == null || current.distSqr(ellavik$lastRelight) > 256) {
            TorchRelight.relightAround(self, self.level(), current);
            ellavik$lastRelight = current;
        }
    }
}
