/*
 * Runs the Composter's worker on TFC composters found among the building's barrels, by cancelling
 * four of its state steps at their head. The decide step scans the barrels and stores the chosen
 * composter in the shadowed currentTarget; the fill and harvest steps then act only when that
 * position is a TFC composter. The material step moves green and brown compostables into the
 * citizen's inventory or requests them. When filling finds a needed kind missing, it routes to
 * GET_MATERIALS. Every finished step returns START_WORKING, so the decide step picks the next
 * target. The worker, walking and skill levels come through accessor casts on this instance.
 */
package com.ellavik.mixin;

import com.minecolonies.api.colony.requestsystem.requestable.StackList;
import com.minecolonies.api.crafting.ItemStorage;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.api.entity.citizen.VisibleCitizenStatus;
import com.minecolonies.api.util.InventoryUtils;
import com.minecolonies.api.util.StatsUtil;
import com.minecolonies.core.colony.buildings.modules.ItemListModule;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingComposter;
import com.minecolonies.core.entity.ai.workers.production.agriculture.EntityAIWorkComposter;
import com.minecolonies.core.util.citizenutils.CitizenItemUtils;
import com.ellavik.compatibility.composting.TFCComposting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.dries007.tfc.common.blockentities.ComposterBlockEntity;
import net.dries007.tfc.common.items.TFCItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes the {@link EntityAIWorkComposter} work TFC composters placed among the
 * building's barrels. When the building has no TFC composter, or the current
 * target is not one, each hook returns early and the original step runs.
 */
@Mixin(EntityAIWorkComposter.class)
public abstract class EntityAIWorkComposterMixin {

    /**
     * Written by the decide hook when it picks a composter, and read by the fill and harvest hooks
     * to see whether their target is a TFC composter.
     */
    @Shadow
    private BlockPos currentTarget;

    /**
     * Shown as the citizen's visible status once a composter target has been picked.
     */
    @Shadow
    @Final
    private static VisibleCitizenStatus COMPOST;

    /**
     * Called by the material hook when the building's compostables list is empty.
     */
    @Shadow
    protected abstract void complain();

    /**
     * Reads the worker through AbstractAISkeletonAccessor, so that accessor must also apply to
     * this AI's class.
     */
    @Unique
    private AbstractEntityCitizen ellavik$worker() {
        return ((AbstractAISkeletonAccessor) this).ellavik$getWorker();
    }

    /**
     * Gives the walking helpers and skill levels used by every hook.
     */
    @Unique
    private AbstractEntityAIBasicAccessor ellavik$basic() {
        return (AbstractEntityAIBasicAccessor) this;
    }

    /**
     * Checks each barrel position with TFCComposting.isComposter and stops at the first match. An
     * empty barrel list gives false, so the decide and material hooks leave the original logic in
     * charge. The list is rescanned on each call.
     */
    @Unique
    private boolean ellavik$hasTfcComposter() {
        var self = (EntityAIWorkComposter) (Object) this;
        final Level level = ellavik$worker().level();
        for (final BlockPos pos : self.building.getBarrels()) {
            if (TFCComposting.isComposter(level, pos)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The building's item list with id "compostables", which the material hook uses as its
     * whitelist.
     */
    @Unique
    private List<ItemStorage> ellavik$compostables() {
        var self = (EntityAIWorkComposter) (Object) this;
        return self.building.getModuleMatching(ItemListModule.class, m -> m.getId().equals("compostables")).getList();
    }

    /**
     * The first slot in the citizen's inventory matching the filter, or -1.
     */
    @Unique
    private int ellavik$slotOf(final Predicate<ItemStack> filter) {
        return InventoryUtils.findFirstSlotInItemHandlerWith(ellavik$worker().getInventoryCitizen(), filter);
    }

    /** Picks a TFC composter to harvest or fill; falls through to the original logic when none needs work. */
    @Inject(method = "decideWhatToDo", at = @At("HEAD"), cancellable = true)
    private void ellavik$decideTfcComposters(final CallbackInfoReturnable<IAIState> cir) {
        // With no TFC composter, the hook returns without setting a value, so the original
        // decideWhatToDo runs.
        if (!ellavik$hasTfcComposter()) {
            return;
        }
        var self = (EntityAIWorkComposter) (Object) this;
        final AbstractEntityCitizen worker = ellavik$worker();
        final Level level = worker.level();

        // Set before walking so the citizen shows WORKING while on the way to the building.
        worker.getCitizenData().setVisibleStatus(VisibleCitizenStatus.WORKING);

        // The walk returns false until the citizen has arrived. Returning the current state with
        // delay 2 retries this step and keeps the original from running meanwhile.
        if (!ellavik$basic().ellavik$walkToBuilding()) {
            self.setDelay(2);
            cir.setReturnValue(self.getState());
            return;
        }

        // Barrels are taken in list order, and the first composter that is ready or below 16 of
        // either kind wins. Plain barrels are skipped. If no composter qualifies, no value is set
        // and the original decision runs. Example: barrels [plain A, composter B with green 16 and
        // brown 10] gives B as the target with COMPOSTER_FILL.
        for (final BlockPos barrel : self.building.getBarrels()) {
            if (!(level.getBlockEntity(barrel) instanceof ComposterBlockEntity composter)) {
                continue;
            }
            // Readiness is checked before the fill counts, so a ready composter is always
            // harvested before it is topped up.
            if (composter.isReady()) {
                currentTarget = barrel;
                self.setDelay(20);
                worker.getCitizenData().setVisibleStatus(COMPOST);
                cir.setReturnValue(AIWorkerState.COMPOSTER_HARVEST);
                return;
            }
            // composters already holding 16 green and 16 brown are skipped
            if (composter.getBrown() < 16 || composter.getGreen() < 16) {
                currentTarget = barrel;
                self.setDelay(20);
                worker.getCitizenData().setVisibleStatus(COMPOST);
                cir.setReturnValue(AIWorkerState.COMPOSTER_FILL);
                return;
            }
        }
    }

    /**
     * Replaces GET_MATERIALS for TFC composting: pulls green and brown
     * compostables from the building into the citizen inventory and requests
     * the kinds that are missing.
     */
    @Inject(method = "getMaterials", at = @At("HEAD"), cancellable = true)
    private void ellavik$getTfcMaterials(final CallbackInfoReturnable<IAIState> cir) {
        if (!ellavik$hasTfcComposter()) {
            return;
        }
        var self = (EntityAIWorkComposter) (Object) this;
        final AbstractEntityCitizen worker = ellavik$worker();

        if (!ellavik$basic().ellavik$walkToBuilding()) {
            self.setDelay(2);
            cir.setReturnValue(self.getState());
            return;
        }

        // With no whitelist there is nothing to fetch or request, so the citizen complains and
        // stays in this state.
        final List<ItemStorage> list = ellavik$compostables();
        if (list.isEmpty()) {
            complain();
            cir.setReturnValue(self.getState());
            return;
        }

        // An item counts only if it is both on the whitelist and of the right kind.
        final Predicate<ItemStack> green = stack -> list.contains(new ItemStorage(stack)) && TFCComposting.isGreen(stack);
        final Predicate<ItemStack> brown = stack -> list.contains(new ItemStorage(stack)) && TFCComposting.isBrown(stack);

        // Green first, then brown. For each kind, at most one stack moves per call: the first
        // non-empty matching building slot goes to the citizen's next free slot.
        for (final Predicate<ItemStack> kind : List.of(green, brown)) {
            if (InventoryUtils.hasItemInProvider(self.building, kind)) {
                InventoryUtils.transferItemStackIntoNextFreeSlotFromProvider(
                        self.building,
                        InventoryUtils.findFirstSlotInProviderNotEmptyWith(self.building, kind),
                        worker.getInventoryCitizen());
            }
        }

        // These inventory checks test only the kind, not the whitelist, so any green or brown item
        // the citizen carries counts.
        final int greenSlot = ellavik$slotOf(TFCComposting::isGreen);
        final int brownSlot = ellavik$slotOf(TFCComposting::isBrown);
        // With both kinds on hand, the green item is held and the step returns START_WORKING, so
        // the decide step picks the composter to fill.
        if (greenSlot >= 0 && brownSlot >= 0) {
            worker.setItemInHand(InteractionHand.MAIN_HAND, worker.getInventoryCitizen().getStackInSlot(greenSlot));
        } else {
            worker.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            // Requests are skipped while the worker still has open ones, so a missing kind is not
            // requested again on every retry.
            if (!self.building.hasWorkerOpenRequests(worker.getCitizenData().getId())) {
                // Pass 0 handles green and pass 1 brown. Only a kind whose slot search gave -1 is
                // requested.
                for (int i = 0; i < 2; i++) {
                    final boolean wantGreen = i == 0;
                    if ((wantGreen ? greenSlot : brownSlot) == -1) {
                        final ArrayList<ItemStack> wanted = new ArrayList<>();
                        for (final ItemStorage entry : list) {
                            final ItemStack stack = entry.getItemStack().copy();
                            if (wantGreen ? TFCComposting.isGreen(stack) : TFCComposting.isBrown(stack)) {
                                // Each whitelisted item of the wanted kind is asked for as a full
                                // stack.
                                stack.setCount(stack.getMaxStackSize());
                                wanted.add(stack);
                            }
                        }
                        if (!wanted.isEmpty()) {
                            // The amount is 64 per barrel; for example, 3 barrels give 192. The
                            // last argument is the building's MIN setting.
                            worker.getCitizenData().createRequestAsync(new StackList(
                                    wanted,
                                    "com.minecolonies.coremod.request.compostable",
                                    64 * self.building.getBarrels().size(),
                                    1,
                                    self.building.getSetting(BuildingComposter.MIN).getValue().intValue()));
                        }
                    }
                }
            }
            self.setDelay(2);
        }
        // Both branches end in START_WORKING, so the decide step runs again whether or not the
        // materials arrived.
        cir.setReturnValue(AIWorkerState.START_WORKING);
    }

    /**
     * Fills the targeted TFC composter with at most one green and one brown
     * item per visit, via the composter's own use logic through a fake player.
     */
    @Inject(method = "fillBarrels", at = @At("HEAD"), cancellable = true)
    private void ellavik$fillTfcComposter(final CallbackInfoReturnable<IAIState> cir) {
        final AbstractEntityCitizen worker = ellavik$worker();
        final Level level = worker.level();
        // If the target is not a TFC composter, the original fillBarrels handles it.
        if (!TFCComposting.isComposter(level, currentTarget)) {
            return;
        }
        var self = (EntityAIWorkComposter) (Object) this;
        final ComposterBlockEntity composter = (ComposterBlockEntity) level.getBlockEntity(currentTarget);

        // A kind is wanted while its count is below 16. If a wanted kind is missing from the
        // inventory, the hook goes to GET_MATERIALS before walking. Example: green 16 and brown 4
        // with no brown carried routes to GET_MATERIALS, while a missing green item does not
        // matter.
        final boolean wantsBrown = composter.getBrown() < 16;
        final boolean wantsGreen = composter.getGreen() < 16;
        if ((wantsGreen && ellavik$slotOf(TFCComposting::isGreen) < 0)
                || (wantsBrown && ellavik$slotOf(TFCComposting::isBrown) < 0)) {
            cir.setReturnValue(AIWorkerState.GET_MATERIALS);
            return;
        }

        // The same walk-and-retry pattern as the decide step, but to the composter itself.
        if (!ellavik$basic().ellavik$walkToWorkPos(currentTarget)) {
            self.setDelay(2);
            cir.setReturnValue(self.getState());
            return;
        }

        // The fake player lets composter.use run its player interaction on the citizen's behalf.
        final FakePlayer fakePlayer = FakePlayerFactory.getMinecraft((ServerLevel) level);
        CitizenItemUtils.hitBlockWithToolInHand(worker, currentTarget);

        // Adds at most one item of each kind per visit. The count is re-read on each pass, so a
        // kind already at 16 is skipped.
        for (int pass = 0; pass < 2; pass++) {
            final boolean wantGreen = pass == 0;
            if ((wantGreen ? composter.getGreen() : composter.getBrown()) >= 16) {
                continue;
            }
            final int slot = ellavik$slotOf(wantGreen ? TFCComposting::isGreen : TFCComposting::isBrown);
            if (slot < 0) {
                continue;
            }
            // A one-item copy is handed to use, so the citizen's stack is untouched until use
            // reports success. Only then is one item extracted from the slot.
            final ItemStack one = worker.getInventoryCitizen().getStackInSlot(slot).copyWithCount(1);
            // Read before use, which shrinks the copy to air.
            final String composted = one.getItem().getDescriptionId();
            fakePlayer.setItemInHand(InteractionHand.MAIN_HAND, one);
            if (composter.use(one, fakePlayer, false).consumesAction()) {
                worker.getInventoryCitizen().extractItem(slot, 1, false);
                StatsUtil.trackStatByName(self.building, "items_composted", composted, 1);
                worker.getCitizenExperienceHandler().addExperience(1.0);
                worker.decreaseSaturationForContinuousAction();
                worker.queueSound(SoundEvents.COMPOSTER_FILL, currentTarget,
                        10, 0, 0.9F, worker.getRandom().nextFloat());
            }
            // The level's fake player is shared, so its hand is emptied after each pass.
            fakePlayer.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        }
        // Clears the green item the material hook put in the citizen's hand.
        worker.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // Returning START_WORKING lets the decide step pick this composter again if it still needs
        // items.
        self.setDelay(5);
        cir.setReturnValue(AIWorkerState.START_WORKING);
    }

    /** Harvests a ready TFC composter: empty it and credit the compost to the citizen. */
    @Inject(method = "harvestBarrels", at = @At("HEAD"), cancellable = true)
    private void ellavik$harvestTfcComposter(final CallbackInfoReturnable<IAIState> cir) {
        final AbstractEntityCitizen worker = ellavik$worker();
        final Level level = worker.level();
        // Any target that is not a TFC composter goes to the original harvestBarrels.
        if (!TFCComposting.isComposter(level, currentTarget)) {
            return;
        }
        var self = (EntityAIWorkComposter) (Object) this;

        if (!ellavik$basic().ellavik$walkToWorkPos(currentTarget)) {
            self.setDelay(2);
            cir.setReturnValue(self.getState());
            return;
        }

        final ComposterBlockEntity composter = (ComposterBlockEntity) level.getBlockEntity(currentTarget);
        CitizenItemUtils.hitBlockWithToolInHand(worker, currentTarget);
        // The composter is emptied before the compost is created and credited, in the same tick
        // the citizen arrives.
        composter.reset();

        // The compost count comes from TFCComposting.lootMultiplier, fed the worker's random
        // source and secondary skill level.
        final ItemStack compost = new ItemStack(
                TFCItems.COMPOST.get(),
                TFCComposting.lootMultiplier(worker.getRandom(),
                        ellavik$basic().ellavik$getSecondarySkillLevel()));
        worker.queueSound(SoundEvents.COMPOSTER_EMPTY, currentTarget,
                10, 0, 0.9F, worker.getRandom().nextFloat());
        StatsUtil.trackStatByName(self.building, "product_collected",
                compost.getItem().getDescriptionId(), compost.getCount());
        InventoryUtils.addItemStackToItemHandler(worker.getInventoryCitizen(), compost);
        worker.getCitizenExperienceHandler().addExperience(1.0);
        // Counts the harvest as an action and lowers saturation, as one call on the AI.
        self.incrementActionsDoneAndDecSaturation();
        self.setDelay(5);
        cir.setReturnValue(AIWorkerState.START_WORKING);
    }
}
