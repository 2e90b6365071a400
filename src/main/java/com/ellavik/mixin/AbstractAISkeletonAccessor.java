/*
 * Mixin accessor that exposes the worker citizen field of MineColonies' AbstractAISkeleton through
 * ellavik$getWorker.
 */
package com.ellavik.mixin;

import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.core.entity.ai.workers.AbstractAISkeleton;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractAISkeleton.class)
public interface AbstractAISkeletonAccessor {

    @Accessor("worker")
    AbstractEntityCitizen ellavik$getWorker();
}
