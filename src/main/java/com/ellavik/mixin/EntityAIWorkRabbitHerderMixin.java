package com.ellavik.mixin;

import com.minecolonies.core.entity.ai.workers.production.herders.EntityAIWorkRabbitHerder;
import com.ellavik.compatibility.herding.TFCHerding;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Mixin that scales the rabbit herder's butchering damage by the worker's
 * primary skill.
 */
@Mixin(EntityAIWorkRabbitHerder.class)
public abstract class EntityAIWorkRabbitHerderMixin {

    /**
     * Base damage is a fixed 5.0, scaled by the worker's primary skill level through
     * TFCHerding.butcherDamage.
     */
    public double getButcheringAttackDamage() {
        return TFCHerding.butcherDamage(5.0, ((AbstractEntityAIBasicAccessor) this).ellavik$getPrimarySkillLevel());
    }
}
