package com.ellavik.mixin;

import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.core.entity.ai.workers.production.herders.EntityAIWorkChickenHerder;
import com.minecolonies.core.entity.pathfinding.navigation.EntityNavigationUtils;
import com.ellavik.compatibility.herding.EggCollector;
import com.ellavik.compatibility.herding.TFCHerding;
import com.ellavik.compatibility.herding.TFCNestBoxes;

import java.util.ArrayList;
import java.util.List;

import net.dries007.tfc.common.blockentities.NestBoxBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the chicken herder collect eggs from TFC nest boxes around its building.
 */
@Mixin(EntityAIWorkChickenHerder.class)
public abstract class EntityAIWorkChickenHerderMixin implements EggCollector
{
    /** Minimum ticks between nest box rescans. */
    private static final long RESCAN_TICKS = 600L;

    /**
     * Cached nest box positions for this AI instance, rebuilt by ellavik$refresh.
     */
    @Unique
    private final List<BlockPos> ellavik$nests = new ArrayList<>();

    /**
     * Starts at 0, so the first refresh that reaches the time check passes it.
     */
    @Unique
    private long ellavik$nextScan;

    @Unique
    private void ellavik$refresh(final EntityAIWorkChickenHerder self, final Level level)
    {
        // The number of nest boxes kept grows with the building level, e.g. level 3 keeps up to 6.
        final int max = self.building.getBuildingLevel() * TFCNestBoxes.NESTS_PER_LEVEL;
        // Rescans only when the cached list is reported broken or holds fewer than max nest boxes,
        // and at least RESCAN_TICKS (600 ticks, 30 seconds at 20 ticks per second) have passed
        // since the last scan.
        if (!TFCNestBoxes.isBroken(level, ellavik$nests) && ellavik$nests.size() >= max || level.getGameTime() < ellavik$nextScan)
        {
            return;
        }
        ellavik$nextScan = level.getGameTime() + RESCAN_TICKS;
        ellavik$nests.clear();
        ellavik$nests.addAll(TFCNestBoxes.scan(level, self.building.getPosition(), max));
    }

    @Override
    public boolean ellavik$eggsReady()
    {
        final EntityAIWorkChickenHerder self = (EntityAIWorkChickenHerder) (Object) this;
        final Level level = ((AbstractAISkeletonAccessor) this).ellavik$getWorker().level();
        ellavik$refresh(self, level);
        return TFCNestBoxes.firstWithEggs(level, ellavik$nests) != null;
    }

    /**
     * When nest boxes are known, collects eggs from the first one holding any instead of breeding.
     */
    @Inject(method = "breedAnimals", at = @At("HEAD"), cancellable = true)
    private void ellavik$collectEggsNow(final CallbackInfoReturnable<IAIState> cir)
    {
        final EntityAIWorkChickenHerder self = (EntityAIWorkChickenHerder) (Object) this;
        final AbstractEntityCitizen worker = ((AbstractAISkeletonAccessor) this).ellavik$getWorker();
        final Level level = worker.level();
        ellavik$refresh(self, level);

        // With no known nest boxes, the original breeding logic runs.
        if (ellavik$nests.isEmpty())
        {
            return;
        }
        final BlockPos nest = TFCNestBoxes.firstWithEggs(level, ellavik$nests);
        if (nest == null)
        {
            // Nest boxes exist but none hold eggs, so breeding is skipped this cycle.
            cir.setReturnValue(AIWorkerState.DECIDE);
            return;
        }

        // A false result means the worker has not yet arrived, so the state is kept and the walk
        // continues on later ticks.
        if (!EntityNavigationUtils.walkToPos(worker, nest, 2, true))
        {
            cir.setReturnValue(self.getState());
            return;
        }

        // The block is checked again on arrival because the nest box may have been removed or
        // replaced while the worker was walking.
        if (level.getBlockEntity(nest) instanceof NestBoxBlockEntity box)
        {
            final int taken = TFCNestBoxes.collect(box, worker.getInventoryCitizen());
            // Actions, saturation and experience change only when at least one egg was taken.
            if (taken > 0)
            {
                self.incrementActionsDone();
                worker.decreaseSaturationForContinuousAction();
                worker.getCitizenExperienceHandler().addExperience(0.5);
            }
        }
        cir.setReturnValue(AIWorkerState.DECIDE);
    }

    public double getButcheringAttackDamage()
    {
        // Base damage of 5, scaled by the worker's primary skill level.
        return TFCHerding.butcherDamage(5D, ((AbstractEntityAIBasicAccessor) this).ellavik$getPrimarySkillLevel());
    }
}
