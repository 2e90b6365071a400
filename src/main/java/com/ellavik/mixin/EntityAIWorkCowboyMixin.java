/*
 * Adds TFC animal handling to the Cattle Herder's AI through three hooks. The item-needs hook
 * appends to the list the original step returns, and the damage hook replaces its returned value.
 * The milking hook cancels the original step only when a milkable TFC animal is found. The milking
 * hook works in this order: make sure a wooden bucket is carried, equip it, walk to the animal,
 * then have a fake player interact with it. It writes the shadowed milkCoolDown when no bucket can
 * be had, and it reports a successful milking to the building's HerdingModule.
 */
package com.ellavik.mixin;

import com.minecolonies.api.crafting.ItemStorage;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.api.util.InventoryUtils;
import com.minecolonies.api.util.StatsUtil;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingCowboy;
import com.minecolonies.core.entity.ai.workers.production.herders.EntityAIWorkCowboy;
import com.minecolonies.core.util.citizenutils.CitizenItemUtils;
import com.ellavik.compatibility.herding.TFCHerding;

import java.util.Collections;
import java.util.List;

import net.dries007.tfc.common.items.TFCItems;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Teaches the Cattle Herder to work TFC animals:
 *
 * <ul>
 *     <li>Dairy animals nearby make the herder need empty
 *         {@link TFCItems#WOODEN_BUCKET}s.</li>
 *     <li>Milkable animals are milked with a wooden bucket through a fake
 *         player's interaction.</li>
 *     <li>Butchering damage is adjusted by the worker's primary skill.</li>
 * </ul>
 */
@Mixin(EntityAIWorkCowboy.class)
public abstract class EntityAIWorkCowboyMixin {

    /**
     * Set to 10 by the milking hook when no wooden bucket can be carried or fetched.
     */
    @Shadow
    private int milkCoolDown;

    /**
     * Static and given the AI explicitly, so both hooks can look up the building's first
     * HerdingModule.
     */
    @Unique
    private static BuildingCowboy.HerdingModule ellavik$module(final EntityAIWorkCowboy self) {
        return self.building.getFirstModuleOccurance(BuildingCowboy.HerdingModule.class);
    }

    /**
     * A herder with dairy animals nearby needs empty wooden buckets on hand.
     */
    @Inject(method = "getExtraItemsNeeded", at = @At("RETURN"))
    private void ellavik$needWoodenBuckets(final CallbackInfoReturnable<List<ItemStorage>> cir) {
        var self = (EntityAIWorkCowboy) (Object) this;
        // The building is checked for null before the module lookup. Buckets are wanted only while
        // the module allows milking and a dairy animal is found nearby.
        if (self.building != null
                && ellavik$module(self).canTryToMilk()
                && !self.searchForAnimals(TFCHerding::isDairy).isEmpty()) {
            // Appends to the list the original returned, so that list must be mutable.
            cir.getReturnValue().add(new ItemStorage(TFCItems.WOODEN_BUCKET.get(), 8));
        }
    }

    /**
     * Milks TFC animals with a wooden bucket; the original step runs when no
     * milkable animal is found.
     */
    @Inject(method = "milkCows", at = @At("HEAD"), cancellable = true)
    private void ellavik$milkTfcCows(final CallbackInfoReturnable<IAIState> cir) {
        var self = (EntityAIWorkCowboy) (Object) this;
        // The first milkable animal found is used. With none, the original milkCows runs.
        final Animal animal = self.searchForAnimals(TFCHerding::isMilkable).stream().findFirst().orElse(null);
        if (animal == null) {
            return;
        }

        final AbstractEntityCitizen worker = ((AbstractAISkeletonAccessor) this).ellavik$getWorker();
        final Item bucket = TFCItems.WOODEN_BUCKET.get();

        // A missing bucket is fetched from the hut only when the building reports a positive count
        // and the citizen has reached the building. Otherwise milking pauses and the AI goes back
        // to DECIDE.
        if (!worker.getCitizenInventoryHandler().hasItemInInventory(bucket)) {
            if (InventoryUtils.hasBuildingEnoughElseCount(self.building, new ItemStorage(new ItemStack(bucket, 1)), 1) > 0
                    && ((AbstractEntityAIBasicAccessor) this).ellavik$walkToBuilding()) {
                self.checkAndTransferFromHut(new ItemStack(bucket, 1));
            } else {
                milkCoolDown = 10;
                cir.setReturnValue(AIWorkerState.DECIDE);
                return;
            }
        }

        // Either failing to equip the bucket or still walking to the animal keeps the current
        // state, so the step retries.
        if (!self.equipItem(InteractionHand.MAIN_HAND, Collections.singletonList(new ItemStorage(bucket)))
                || self.walkingToAnimal(animal)) {
            cir.setReturnValue(self.getState());
            return;
        }

        if (worker.level() instanceof ServerLevel level) {
            final FakePlayer fakePlayer = FakePlayerFactory.getMinecraft(level);
            // The fake player gets a new bucket, not the citizen's own stack.
            fakePlayer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(bucket));
            // Whatever mobInteract leaves in the fake player's hand is taken as the milking
            // result. A full inventory has no room for it, so the animal is not milked.
            if (!worker.getInventoryCitizen().isFull()
                    && animal.mobInteract(fakePlayer, InteractionHand.MAIN_HAND).consumesAction()) {
                // Only when the result fits in the inventory is the milking counted: the module is
                // told, and the held bucket plus one bucket in the inventory are removed.
                if (InventoryUtils.addItemStackToItemHandler(
                        worker.getInventoryCitizen(), fakePlayer.getMainHandItem())) {
                    ellavik$module(self).onMilked();
                    CitizenItemUtils.removeHeldItem(worker);
                    InventoryUtils.tryRemoveStackFromItemHandler(
                            worker.getInventoryCitizen(), new ItemStack(bucket));
                    worker.queueSound(SoundEvents.COW_MILK, animal.blockPosition(),
                            10, 0, 0.9F, worker.getRandom().nextFloat());
                }
                // The level's fake player is shared, so its hand is emptied.
                fakePlayer.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            }
        }
        // Actions, saturation, stats and experience are updated after every attempt that reaches
        // this point, milked or not.
        self.incrementActionsDone();
        worker.decreaseSaturationForContinuousAction();
        StatsUtil.trackStat(self.building, "milking_attempts", 1);
        worker.getCitizenExperienceHandler().addExperience(1.0);
        cir.setReturnValue(AIWorkerState.INVENTORY_FULL);
    }

    /**
     * Adjusts the butchering damage using the worker's primary skill level.
     */
    @Inject(method = "getButcheringAttackDamage", at = @At("RETURN"), cancellable = true)
    private void ellavik$tfcDamage(final CallbackInfoReturnable<Double> cir) {
        // Returns TFCHerding.butcherDamage of the original damage and the worker's primary skill
        // level in place of the original value.
        cir.setReturnValue(TFCHerding.butcherDamage(
                cir.getReturnValue(), ((AbstractEntityAIBasicAccessor) this).ellavik$getPrimarySkillLevel()));
    }
}
