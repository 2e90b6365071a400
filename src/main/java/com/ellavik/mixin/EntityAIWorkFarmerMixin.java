/*
 * Keeps MineColonies' farmer loop but changes its planting, tilling, harvest-target and harvest
 * steps for TFC seeds and crops. A non-harvestable TFC crop counts as a harvest target when it has
 * a nutrient deficit and fertilizer is in the worker's inventory or the hut. harvestIfAble then
 * fertilizes it instead of harvesting. When only the hut has fertilizer, harvestIfAble stores that
 * choice in ellavik$pendingFertilizer. workAtField then walks the worker to the hut and moves the
 * fertilizer into the inventory before normal field work resumes.
 */
package com.ellavik.mixin;

import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.core.colony.buildingextensions.FarmField;
import com.minecolonies.core.entity.ai.workers.production.agriculture.EntityAIWorkFarmer;
import com.minecolonies.core.entity.pathfinding.navigation.EntityNavigationUtils;
import com.ellavik.EllaVik;
import com.ellavik.compatibility.agriculture.TFCAgricultureHelper;
import com.ellavik.compatibility.agriculture.TFCFertilizerHelper;
import com.ellavik.compatibility.agriculture.TFCNutrientHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ItemAbilities;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps MineColonies' generic farmer work loop, but makes the final crop actions TFC-specific.
 */
@Mixin(EntityAIWorkFarmer.class)
public abstract class EntityAIWorkFarmerMixin
{
    /**
     * Set only by the harvest hook when fertilizer must come from the hut. It stays set until
     * workAtField fetches it, or clears it if the worker or building is missing.
     */
    @Unique
    private TFCFertilizerHelper.HutFertilizerChoice ellavik$pendingFertilizer;

    @Unique
    private int ellavik$getFarmerHutLevel(final AbstractEntityCitizen worker)
    {
        final IBuilding building = worker.getCitizenColonyHandler().getWorkBuilding();
        // The level is never below 1. A missing building or a level-0 hut both count as level 1
        // for the nutrient check.
        return building == null ? 1 : Math.max(1, building.getBuildingLevel());
    }

    /**
     * This runs at RETURN, so the original search runs first. This hook only fills in a surface
     * when that search found none.
     */
    @Inject(method = "findPlantableSurface", at = @At("RETURN"), cancellable = true)
    private void ellavik$allowTFCPlantingSurface(final BlockPos position, final FarmField farmField,
        final CallbackInfoReturnable<BlockPos> cir)
    {
        if (cir.getReturnValue() != null)
        {
            return;
        }

        final ItemStack seed = farmField.getSeed();
        // Missing, empty or unmanaged seeds keep the original null result.
        if (seed == null || seed.isEmpty() || !TFCAgricultureHelper.isManagedSeed(seed))
        {
            return;
        }

        final EntityAIWorkFarmer farmer = (EntityAIWorkFarmer) (Object) this;
        final AbstractEntityCitizen worker = farmer.getCitizen();
        if (worker == null)
        {
            return;
        }

        final Level level = worker.level();
        final BlockState groundState = level.getBlockState(position);
        final BlockState cropPositionState = level.getBlockState(position.above());
        // All three checks must pass: TFC farmland below, a replaceable block where the crop goes,
        // and the seed itself placeable there. Otherwise the result stays null.
        if (TFCAgricultureHelper.isTFCFarmland(groundState)
            && cropPositionState.canBeReplaced()
            && TFCAgricultureHelper.canPlantSeedAt(level, position.above(), seed))
        {
            EllaVik.LOGGER.debug("EllaVik accepted TFC planting surface at {} for seed {}", position, seed);
            cir.setReturnValue(position);
        }
    }

    /**
     * For managed seeds this replaces farmland creation entirely. ci.cancel at the end runs
     * whether or not tilling succeeded, so the original method never runs for them.
     */
    @Inject(method = "createCorrectFarmlandForSeed", at = @At("HEAD"), cancellable = true)
    private void ellavik$createTFCFarmland(final ItemStack seed, final BlockPos pos, final CallbackInfo ci)
    {
        if (seed == null || seed.isEmpty() || !TFCAgricultureHelper.isManagedSeed(seed))
        {
            return;
        }

        final EntityAIWorkFarmer farmer = (EntityAIWorkFarmer) (Object) this;
        final AbstractEntityCitizen worker = farmer.getCitizen();
        if (worker == null)
        {
            return;
        }

        final Level level = worker.level();
        final ItemStack hoe = worker.getMainHandItem();
        final BlockState soilState = level.getBlockState(pos);
        final BlockHitResult hitResult = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        // The context has no player, so tilling depends only on the held item, the target block
        // and the upward-facing hit.
        final UseOnContext context = new UseOnContext(level, null, InteractionHand.MAIN_HAND, hoe, hitResult);
        // Passing false for simulate asks for the real tilled state. A null result means the soil
        // has no hoe-tilled form, and the block is left unchanged.
        final BlockState tilledState = soilState.getToolModifiedState(context, ItemAbilities.HOE_TILL, false);
        if (tilledState != null)
        {
            level.setBlockAndUpdate(pos, tilledState);
            EllaVik.LOGGER.debug("EllaVik converted soil at {} into TFC farmland {}", pos, tilledState);
        }
        else
        {
            EllaVik.LOGGER.warn("TFC hoe could not determine farmland state for soil {} at {}", soilState, pos);
        }
        ci.cancel();
    }

    /**
     * Order of decisions for a TFC crop: harvestable, then the position. No nutrient deficit, then
     * null, so the crop is skipped. Fertilizer in the inventory or else in the hut, then the
     * position. Neither, then null. Non-TFC crops fall through to the original method.
     */
    @Inject(method = "findHarvestableSurface", at = @At("HEAD"), cancellable = true)
    private void ellavik$handleTFCCrop(final BlockPos position, final CallbackInfoReturnable<BlockPos> cir)
    {
        final EntityAIWorkFarmer farmer = (EntityAIWorkFarmer) (Object) this;
        final AbstractEntityCitizen worker = farmer.getCitizen();
        if (worker == null)
        {
            return;
        }

        final Level level = worker.level();
        final BlockPos cropPos = position.above();
        final BlockState cropState = level.getBlockState(cropPos);
        if (!TFCAgricultureHelper.isTFCCrop(cropState))
        {
            return;
        }

        if (TFCAgricultureHelper.isHarvestableCrop(cropState))
        {
            cir.setReturnValue(position);
            return;
        }

        // The hut level is passed with the crop position, so the deficit check can depend on how
        // upgraded the farm is.
        final TFCNutrientHelper.NutrientDeficit deficit = TFCNutrientHelper.getHighestNutrientDeficit(level, cropPos,
            ellavik$getFarmerHutLevel(worker));
        if (deficit == null)
        {
            cir.setReturnValue(null);
            return;
        }

        final TFCFertilizerHelper.FertilizerChoice choice = TFCFertilizerHelper.findBestFertilizer(worker.getInventoryCitizen(),
            deficit.nutrient());
        if (choice != null)
        {
            cir.setReturnValue(position);
            return;
        }

        final TFCFertilizerHelper.HutFertilizerChoice hutChoice = TFCFertilizerHelper.findBestFertilizerInHut(level,
            worker.getCitizenColonyHandler().getWorkBuilding().getContainers(), deficit.nutrient());
        cir.setReturnValue(hutChoice == null ? null : position);
    }

    /**
     * Runs only while a hut fetch is pending. With nothing pending, workAtField proceeds
     * unchanged.
     */
    @Inject(method = "workAtField", at = @At("HEAD"), cancellable = true)
    private void ellavik$fetchFertilizerFromHut(final CallbackInfoReturnable<IAIState> cir)
    {
        if (ellavik$pendingFertilizer == null)
        {
            return;
        }

        final EntityAIWorkFarmer farmer = (EntityAIWorkFarmer) (Object) this;
        final AbstractEntityCitizen worker = farmer.getCitizen();
        if (worker == null)
        {
            ellavik$pendingFertilizer = null;
            return;
        }

        final IBuilding building = worker.getCitizenColonyHandler().getWorkBuilding();
        if (building == null)
        {
            ellavik$pendingFertilizer = null;
            return;
        }

        // Until walkToBuilding reports arrival, returning FARMER_HARVEST cancels workAtField for
        // this tick. The fetch is tried again on the next call.
        final boolean atBuilding = EntityNavigationUtils.walkToBuilding(worker, building);
        if (!atBuilding)
        {
            cir.setReturnValue(AIWorkerState.FARMER_HARVEST);
            return;
        }

        // After the transfer the field is cleared and no return value is set, so the original
        // workAtField continues in the same call.
        TFCFertilizerHelper.takeFertilizerFromHut(worker.level(), ellavik$pendingFertilizer, worker.getInventoryCitizen());
        ellavik$pendingFertilizer = null;
    }

    /**
     * Harvestable and non-TFC crops go to the original method. Every other TFC crop returns true
     * without running the original body, whether it was fertilized or not.
     */
    @Inject(method = "harvestIfAble", at = @At("HEAD"), cancellable = true)
    private void ellavik$handleTFCFertilizerWork(final BlockPos position, final CallbackInfoReturnable<Boolean> cir)
    {
        final EntityAIWorkFarmer farmer = (EntityAIWorkFarmer) (Object) this;
        final AbstractEntityCitizen worker = farmer.getCitizen();
        if (worker == null)
        {
            return;
        }

        final Level level = worker.level();
        final BlockPos cropPos = position.above();
        final BlockState cropState = level.getBlockState(cropPos);
        if (!TFCAgricultureHelper.isTFCCrop(cropState) || TFCAgricultureHelper.isHarvestableCrop(cropState))
        {
            return;
        }

        final TFCNutrientHelper.NutrientDeficit deficit = TFCNutrientHelper.getHighestNutrientDeficit(level, cropPos,
            ellavik$getFarmerHutLevel(worker));
        // No deficit means nothing to do, but true is still returned so the original harvest logic
        // does not touch the growing crop.
        if (deficit == null)
        {
            cir.setReturnValue(true);
            return;
        }

        final TFCFertilizerHelper.FertilizerChoice choice = TFCFertilizerHelper.findBestFertilizer(worker.getInventoryCitizen(),
            deficit.nutrient());
        if (choice == null)
        {
            final IBuilding building = worker.getCitizenColonyHandler().getWorkBuilding();
            if (building == null)
            {
                cir.setReturnValue(true);
                return;
            }

            final TFCFertilizerHelper.HutFertilizerChoice hutChoice = TFCFertilizerHelper.findBestFertilizerInHut(level,
                building.getContainers(), deficit.nutrient());
            // Only a hut match is recorded. If the hut has nothing either, the crop is left as is.
            if (hutChoice != null)
            {
                ellavik$pendingFertilizer = hutChoice;
            }
            cir.setReturnValue(true);
            return;
        }

        final ItemStack fertilizerStack = worker.getInventoryCitizen().getStackInSlot(choice.slot());
        if (fertilizerStack.isEmpty())
        {
            cir.setReturnValue(true);
            return;
        }

        // cropPos.below() is the farmland under the crop, the same block as position.
        final boolean applied = TFCFertilizerHelper.applyOneFertilizer(level, cropPos.below(), fertilizerStack);
        if (applied)
        {
            // One item is removed from the chosen slot only after the helper reports success, so a
            // failed application costs nothing.
            worker.getInventoryCitizen().extractItem(choice.slot(), 1, false);
            worker.swing(InteractionHand.MAIN_HAND);
            worker.decreaseSaturationForContinuousAction();
        }

        cir.setReturnValue(true);
    }
}
