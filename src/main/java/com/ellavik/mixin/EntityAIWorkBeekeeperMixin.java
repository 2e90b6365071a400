/*
 * Hooks the beekeeper AI so Firmalife hives registered with the building are worked alongside
 * beehives. getHiveToHarvest first returns the first registered position where FirmalifeHives
 * reports filled frames. Otherwise the original search runs, with its removeHive calls redirected
 * so Firmalife positions are kept. Bee counting, tool preparation and harvesting are each taken
 * over only when Firmalife hives are involved, and otherwise fall through to the original code.
 * The harvest hook calls the shadowed getHiveToHarvest, so the hive-selection hooks also decide
 * which hive is harvested.
 */
package com.ellavik.mixin;

import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.api.util.InventoryUtils;
import com.minecolonies.api.util.StatsUtil;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingBeekeeper;
import com.minecolonies.core.entity.ai.workers.production.agriculture.EntityAIWorkBeekeeper;
import com.ellavik.compatibility.bees.FirmalifeHives;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the beekeeper work Firmalife hives alongside vanilla beehives: finding ready hives, counting their bees,
 * skipping tool preparation and harvesting them ({@link FirmalifeHives#harvest}).
 */
@Mixin(EntityAIWorkBeekeeper.class)
public abstract class EntityAIWorkBeekeeperMixin
{
    /** Frames harvested from a hive per trip. */
    private static final int FRAMES_PER_TRIP = 4;

    /**
     * These two keys are compared with building.getHarvestTypes(): COMB_ONLY turns honey off,
     * HONEY_ONLY turns comb off, and any other value takes both.
     */
    private static final String HONEY_ONLY = "com.minecolonies.core.apiary.setting.honey";
    private static final String COMB_ONLY  = "com.minecolonies.core.apiary.setting.honeycomb";

    /**
     * Calling this shadow runs the target's own getHiveToHarvest, including the injection and
     * redirect below.
     */
    @Shadow
    protected abstract BlockPos getHiveToHarvest();

    @Unique
    private AbstractEntityCitizen ellavik$worker()
    {
        return ((AbstractAISkeletonAccessor) this).ellavik$getWorker();
    }

    /** Returns the first hive with filled frames, if any. */
    @Inject(method = "getHiveToHarvest", at = @At("HEAD"), cancellable = true)
    private void ellavik$readyFirmalifeHive(final CallbackInfoReturnable<BlockPos> cir)
    {
        final EntityAIWorkBeekeeper self = (EntityAIWorkBeekeeper) (Object) this;
        final Level level = ellavik$worker().level();
        // Hives are checked in the order getHives returns them, and the first with more than zero
        // filled frames wins.
        for (final BlockPos hive : self.building.getHives())
        {
            if (FirmalifeHives.filledFrames(level, hive) > 0)
            {
                // Setting the return value cancels the original search; if no Firmalife hive has
                // frames, the original search runs.
                cir.setReturnValue(hive);
                return;
            }
        }
    }

    /**
     * Keeps Firmalife hives registered with the building; any other position is removed as before.
     */
    @Redirect(method = "getHiveToHarvest",
              at = @At(value = "INVOKE",
                       target = "Lcom/minecolonies/core/colony/buildings/workerbuildings/BuildingBeekeeper;removeHive(Lnet/minecraft/core/BlockPos;)V"))
    private void ellavik$keepFirmalifeHives(final BuildingBeekeeper building, final BlockPos pos)
    {
        // Replaces each removeHive call in getHiveToHarvest, so positions that are Firmalife hives
        // stay in the building's list.
        if (!FirmalifeHives.isHive(ellavik$worker().level(), pos))
        {
            building.removeHive(pos);
        }
    }

    /** Counts bees in Firmalife and vanilla hives together when at least one Firmalife hive exists. */
    @Inject(method = "getBeesInHives", at = @At("HEAD"), cancellable = true)
    private void ellavik$countHiveBees(final CallbackInfoReturnable<Integer> cir)
    {
        final EntityAIWorkBeekeeper self = (EntityAIWorkBeekeeper) (Object) this;
        final Level level = ellavik$worker().level();
        // With no Firmalife hive registered, the original count runs unchanged.
        if (!FirmalifeHives.anyHive(level, self.building.getHives()))
        {
            return;
        }

        int bees = 0;
        for (final BlockPos hive : self.building.getHives())
        {
            // A Firmalife hive with 3 occupants plus a beehive with 2 gives 5. Positions that are
            // neither a Firmalife hive nor a beehive add nothing.
            if (FirmalifeHives.isHive(level, hive))
            {
                bees += FirmalifeHives.occupants(level, hive);
            }
            else if (level.getBlockEntity(hive) instanceof final BeehiveBlockEntity vanilla)
            {
                bees += vanilla.getOccupantCount();
            }
        }
        cir.setReturnValue(bees);
    }

    /** Skips tool preparation when every hive is a Firmalife hive. */
    @Inject(method = "prepareForHerding", at = @At("HEAD"), cancellable = true)
    private void ellavik$noToolsForFirmalife(final CallbackInfoReturnable<IAIState> cir)
    {
        final EntityAIWorkBeekeeper self = (EntityAIWorkBeekeeper) (Object) this;
        final Level level = ellavik$worker().level();

        // An empty list leaves the original method in charge; otherwise the loop below would find
        // no vanilla hive and skip tools.
        if (self.building.getHives().isEmpty())
        {
            return;
        }
        for (final BlockPos hive : self.building.getHives())
        {
            // A single non-Firmalife hive is enough to keep the original tool preparation.
            if (!FirmalifeHives.isHive(level, hive))
            {
                return;
            }
        }
        cir.setReturnValue(AIWorkerState.DECIDE);
    }

    /**
     * Walks to a ready Firmalife hive and harvests honey and/or comb according to the building's harvest setting,
     * moving the products into the worker's inventory.
     */
    @Inject(method = "harvestHoney", at = @At("HEAD"), cancellable = true)
    private void ellavik$harvestFirmalifeHive(final CallbackInfoReturnable<IAIState> cir)
    {
        final EntityAIWorkBeekeeper self = (EntityAIWorkBeekeeper) (Object) this;
        final BlockPos hive = getHiveToHarvest();
        final Level level = ellavik$worker().level();
        // A null result or a non-Firmalife hive falls through to the original harvest.
        if (hive == null || !FirmalifeHives.isHive(level, hive))
        {
            return;
        }
        // Until the worker reaches the hive, the current state is returned, so the walk continues
        // the next time this state runs.
        if (!((AbstractEntityAIBasicAccessor) this).ellavik$walkToWorkPos(hive))
        {
            cir.setReturnValue(self.getState());
            return;
        }

        final String mode = self.building.getHarvestTypes();
        final boolean takeHoney = !COMB_ONLY.equals(mode);
        final boolean takeComb = !HONEY_ONLY.equals(mode);

        final AbstractEntityCitizen worker = ellavik$worker();
        worker.swing(InteractionHand.MAIN_HAND);

        // FRAMES_PER_TRIP (4) is passed as the frame count, together with the two mode flags.
        final List<ItemStack> products = FirmalifeHives.harvest(level, hive, FRAMES_PER_TRIP, takeHoney, takeComb);
        for (final ItemStack product : products)
        {
            // Each product's count is recorded under "items_collected" before the stack is moved
            // into the worker's inventory.
            StatsUtil.trackStatByStack(self.building, "items_collected", product, product.getCount());
            InventoryUtils.transferItemStackIntoNextBestSlotInItemHandler(product, worker.getItemHandlerCitizen());
        }
        if (!products.isEmpty())
        {
            // Experience is given once per trip that yields anything, whatever the number of
            // products.
            worker.getCitizenExperienceHandler().addExperience(5.0D);
        }

        // The action count and saturation change even when the hive yielded nothing.
        self.incrementActionsDoneAndDecSaturation();
        // Returning START_WORKING cancels the original harvest.
        cir.setReturnValue(AIWorkerState.START_WORKING);
    }
}
