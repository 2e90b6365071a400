/*
 * Extends the shepherd AI to shear wooly TFC animals, which the vanilla sheep search does not
 * find. It also makes butchering damage grow with the worker's skill. decideWhatToDo is steered
 * into SHEPHERD_SHEAR when a TFC animal can be sheared. The shearSheep hook then shears it only
 * when no vanilla sheep is found. Both steps use the same shared search helper.
 */
package com.ellavik.mixin;

import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.api.equipment.ModEquipmentTypes;
import com.minecolonies.api.util.InventoryUtils;
import com.minecolonies.api.util.constant.ColonyConstants;
import com.minecolonies.core.colony.buildings.modules.BuildingModules;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingShepherd;
import com.minecolonies.core.entity.ai.workers.production.herders.EntityAIWorkShepherd;
import com.minecolonies.core.util.citizenutils.CitizenItemUtils;
import com.ellavik.compatibility.herding.TFCHerding;

import java.util.ArrayList;
import java.util.List;

import net.dries007.tfc.common.entities.livestock.WoolyAnimal;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for the shepherd AI to tell it to shear TFC's animals, and to scale
 * butchering damage with skill.
 */
@Mixin(EntityAIWorkShepherd.class)
public abstract class EntityAIWorkShepherdMixin {

    /**
     * The vanilla sheep search, used to let the original shearSheep run whenever a vanilla sheep
     * is available.
     */
    @Shadow
    protected abstract Sheep findShearableSheep();

    /**
     * Returns the first animal the building search yields that passes TFCHerding.isShearable, or
     * null when the search finds none.
     */
    @Unique
    private WoolyAnimal ellavik$findShearable() {
        EntityAIWorkShepherd self = (EntityAIWorkShepherd) (Object) this;
        for (Animal animal : self.searchForAnimals(TFCHerding::isShearable)) {
            return (WoolyAnimal) animal;
        }
        return null;
    }

    /**
     * Runs after the original decision and only upgrades START_WORKING. Any other state the
     * vanilla AI chose is kept.
     */
    @Inject(method = "decideWhatToDo", at = @At("RETURN"), cancellable = true)
    private void ellavik$shearTfcSheep(CallbackInfoReturnable<IAIState> cir) {
        EntityAIWorkShepherd self = (EntityAIWorkShepherd) (Object) this;
        if (AIWorkerState.START_WORKING.equals(cir.getReturnValue())
                && self.building.getSetting(BuildingShepherd.SHEARING).getValue()
                && ellavik$findShearable() != null) {
            cir.setReturnValue(AIWorkerState.SHEPHERD_SHEAR);
        }
    }

    /**
     * Runs before the original shearSheep. It cancels only after handling a TFC animal, so with no
     * shearable animal of either kind the original code runs unchanged.
     */
    @Inject(method = "shearSheep", at = @At("HEAD"), cancellable = true)
    private void ellavik$shearTfcSheepNow(CallbackInfoReturnable<IAIState> cir) {
        if (findShearableSheep() != null) {
            return; // vanilla sheep handled
        }
        WoolyAnimal sheep = ellavik$findShearable();
        if (sheep == null) {
            return;
        }

        EntityAIWorkShepherd self = (EntityAIWorkShepherd) (Object) this;
        AbstractEntityCitizen worker = ((AbstractAISkeletonAccessor) this).ellavik$getWorker();

        // Without shears the AI goes back to PREPARING, which lets it fetch the tool before a
        // later try.
        if (!self.equipTool(InteractionHand.MAIN_HAND, ModEquipmentTypes.shears.get())) {
            cir.setReturnValue(AIWorkerState.PREPARING);
            return;
        }

        // Keeps the current state while the worker still walks to the animal, so the next tick
        // reaches this point again.
        if (self.walkingToAnimal(sheep)) {
            cir.setReturnValue(self.getState());
            return;
        }

        // chance of an extra drop grows with the primary skill
        int primary = ((AbstractEntityAIBasicAccessor) this).ellavik$getPrimarySkillLevel();
        // Chance of an extra drop, capped at 1. For example, skill 25 gives 0.5 and skill 50 or
        // more gives a certain extra drop.
        double skillmodifier = Math.min(1d, primary / 50.0);

        worker.swing(InteractionHand.MAIN_HAND);

        List<ItemStack> items = new ArrayList<>();
        // Shearing needs a ServerLevel for the fake player. On any other level the list stays
        // empty, but the tool damage, experience and action count below still apply.
        if (worker.level() instanceof ServerLevel level) {
            items.addAll(sheep.onSheared(FakePlayerFactory.getMinecraft(level), worker.getMainHandItem(), level, sheep.blockPosition()));
            // The extra drop is a copy of the whole first stack, with its full count.
            if (!items.isEmpty() && ColonyConstants.rand.nextDouble() < skillmodifier) {
                items.add(items.get(0).copy());
            }
        }

        CitizenItemUtils.damageItemInHand(worker, InteractionHand.MAIN_HAND, 1);
        worker.getCitizenExperienceHandler().addExperience(0.5);
        self.incrementActionsDoneAndDecSaturation();

        // Each stack is counted in the building's stats under its description id with its count,
        // then moved into the worker's inventory.
        for (ItemStack item : items) {
            self.building.getModule(BuildingModules.STATS_MODULE)
                    .incrementBy("item_obtained;" + item.getItem().getDescriptionId(), item.getCount());
            InventoryUtils.transferItemStackIntoNextBestSlotInItemHandler(item, worker.getInventoryCitizen());
        }

        // DECIDE ends this shearing pass so the AI picks its next task.
        cir.setReturnValue(AIWorkerState.DECIDE);
    }

    /**
     * Takes the damage the original method computed and scales it by the worker's primary skill.
     */
    @Inject(
            method = "getButcheringAttackDamage",
            at = @At("RETURN"),
            cancellable = true)
    private void ellavik$tfcDamage(CallbackInfoReturnable<Double> cir) {
        int primary = ((AbstractEntityAIBasicAccessor) this).ellavik$getPrimarySkillLevel();
        cir.setReturnValue(TFCHerding.butcherDamage(cir.getReturnValue(), primary));
    }
}
