/*
 * Replaces the furnace handling of the colony's request-smelter worker AI with handling for
 * TFC-style machines: quern and pot, ovens, pot and vat, charcoal forge with bellows, and drying
 * spots. Every injection runs at the head of a base method and first checks on(). When on() is
 * false the base method runs unchanged; otherwise the injection sets the return value, which
 * cancels the base method. executeCraftingAction picks a target machine, stores it in furnacePos
 * and returns the next state. The fuel, retrieve and fill handlers then act on furnacePos and
 * usually clear it. The machine kind is derived from the building and the current recipe, and
 * every machine search walks the positions registered for that kind.
 */
package com.ellavik.mixin;

import com.google.common.reflect.TypeToken;
import com.minecolonies.api.colony.interactionhandling.ChatPriority;
import com.minecolonies.api.colony.requestsystem.requestable.StackList;
import com.minecolonies.api.crafting.ItemStorage;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.api.util.InventoryUtils;
import com.minecolonies.api.util.ItemStackUtils;
import com.minecolonies.api.util.Tuple;
import com.minecolonies.api.util.WorldUtil;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingBaker;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingDyer;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingGlassblower;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingKitchen;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingStoneSmeltery;
import com.minecolonies.core.colony.interactionhandling.StandardInteraction;
import com.minecolonies.core.colony.jobs.AbstractJobCrafter;
import com.minecolonies.core.entity.ai.workers.crafting.AbstractEntityAICrafting;
import com.minecolonies.core.entity.ai.workers.crafting.AbstractEntityAIRequestSmelter;
import com.ellavik.compatibility.crafting.FirmalifeOvens;
import com.ellavik.compatibility.crafting.TFCMachineHolder;
import com.ellavik.compatibility.crafting.TFCMachineOps;
import com.ellavik.compatibility.crafting.TFCMachines;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.dries007.tfc.common.blockentities.BellowsBlockEntity;
import net.dries007.tfc.common.blockentities.CharcoalForgeBlockEntity;
import net.dries007.tfc.common.blockentities.PotBlockEntity;
import net.dries007.tfc.common.blockentities.QuernBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractEntityAIRequestSmelter.class)
public abstract class AbstractEntityAIRequestSmelterMixin<J extends AbstractJobCrafter<?, J>, B extends AbstractBuilding>
        extends AbstractEntityAICrafting<J, B> {

    /**
     * Position of the machine chosen for the current step, shared with the base class.
     * executeCraftingAction sets it, and the fuel, retrieve and fill handlers read it. Those
     * handlers usually null it once they act, so a stale target is not reused. It is kept while
     * the worker is still walking so that the next tick resumes at the same machine.
     */
    @Shadow private BlockPos furnacePos;

    /**
     * Base-class stats hook, called here with the collected output's name and amount.
     */
    @Shadow
    protected abstract void recordSmeltingBuildingStats(net.minecraft.network.chat.Component output, int size);

    protected AbstractEntityAIRequestSmelterMixin(@NotNull final J job) { super(job); }

    /**
     * The cast needs the building to implement TFCMachineHolder; any other building throws
     * ClassCastException here.
     */
    @Unique
    private TFCMachines machines() { return ((TFCMachineHolder) this.building).ellavik$machines(); }

    /**
     * Master switch for every injection in this class. When the machine set reports inactive, each
     * handler returns without setting a value, so the base furnace logic runs.
     */
    @Unique
    private boolean on() { return machines().active(); }

    /**
     * May return null, for example when the recipe maps to no machine. Callers treat null as "no
     * machine work": an empty position list, START_WORKING, or fallthrough to the base method.
     */
    @Unique
    private TFCMachineOps.Kind kind() { return TFCMachineOps.kindFor(this.building, this.currentRecipeStorage); }

    @Unique
    private List<BlockPos> positions(TFCMachineOps.Kind k) {
        // A null kind yields an empty list, so loops over positions(kind()) simply do nothing
        // instead of failing.
        return k == null ? List.of() : TFCMachineOps.positions(machines(), k);
    }

    @Unique
    private boolean hasNecessaryBlocks() {
        TFCMachines t = machines();
        if (this.building instanceof BuildingDyer) {
            return t.quern != null && t.pot != null
                    && this.world.getBlockEntity(t.quern) instanceof QuernBlockEntity
                    && this.world.getBlockEntity(t.pot) instanceof PotBlockEntity;
        }
        if (this.building instanceof BuildingBaker || this.building instanceof BuildingKitchen) {
            if (t.ovens.isEmpty()) return false;
            for (BlockPos o : t.ovens) {
                if (!TFCMachineOps.valid(this.world, TFCMachineOps.Kind.OVEN, o)) return false;
            }
            if (this.building instanceof BuildingKitchen) {
                if (t.pot == null || !(this.world.getBlockEntity(t.pot) instanceof PotBlockEntity)) return false;
                if (this.building.getBuildingLevel() > 3) {
                    return t.vat != null && FirmalifeOvens.isVatEntity(this.world.getBlockEntity(t.vat));
                }
            }
            return true;
        }
        if (this.building instanceof BuildingGlassblower) {
            return t.forge != null && this.world.getBlockEntity(t.forge) instanceof CharcoalForgeBlockEntity;
        }
        if (this.building instanceof BuildingStoneSmeltery) {
            return !t.drying.isEmpty() && t.forge != null && t.bellows != null
                    && this.world.getBlockEntity(t.forge) instanceof CharcoalForgeBlockEntity
                    && this.world.getBlockEntity(t.bellows) instanceof BellowsBlockEntity;
        }
        return true;
    }

    @Unique
    private String complaintKey() {
        if (this.building instanceof BuildingBaker) return "ellavik.complaint.baker";
        if (this.building instanceof BuildingKitchen) {
            return this.building.getBuildingLevel() > 3 ? "ellavik.complaint.chef_vat" : "ellavik.complaint.chef";
        }
        if (this.building instanceof BuildingGlassblower) return "ellavik.complaint.glassblower";
        if (this.building instanceof BuildingStoneSmeltery) return "ellavik.complaint.stone_smeltery";
        return "ellavik.complaint.dyer";
    }

    @Inject(method = "checkFurnaceFuel", at = @At("HEAD"), cancellable = true)
    private void ellavik$requestFuel(CallbackInfoReturnable<Boolean> cir) {
        if (!on()) return;
        // The base check is reported as false whenever machines are active, even when a fuel
        // request is made below. It is set before the early returns so that each of them still
        // cancels the base method.
        cir.setReturnValue(false);
        List<ItemStack> fuels = TFCMachineOps.allowedFuel(this.building);
        Predicate<ItemStack> needed = TFCMachineOps.fuelTest(this.building);
        if (fuels.isEmpty()) return;
        // Skips the request when the worker already carries a fuel that passes the test, or the
        // building holds at least one, or the worker already has an open StackList request. The
        // last check keeps a second fuel request from being queued on each tick.
        if (InventoryUtils.hasItemInItemHandler(this.worker.getInventoryCitizen(), needed)) return;
        if (InventoryUtils.hasBuildingEnoughElseCount(this.building, needed, 1) >= 1) return;
        if (this.building.hasWorkerOpenRequestsOfType(this.worker.getCitizenData().getId(), TypeToken.of(StackList.class))) return;

        // Asks for any of the allowed fuels in one StackList request, passing 64 and 1 as its
        // counts.
        this.worker.getCitizenData().createRequestAsync(new StackList(fuels,
                "com.minecolonies.coremod.request.burnable", 64, 1));
    }

    @Inject(method = "accelerateFurnaces", at = @At("HEAD"), cancellable = true)
    private void ellavik$pumpBellows(CallbackInfoReturnable<Boolean> cir) {
        if (!on()) return;
        cir.setReturnValue(false);
        TFCMachines t = machines();
        // Bellows are only pumped for a Stone Smeltery with registered bellows, and only while the
        // recipe uses the forge; other kinds leave them alone.
        if (t.bellows == null || !(this.building instanceof BuildingStoneSmeltery)) return;
        if (kind() != TFCMachineOps.Kind.FORGE) return;
        if (this.world.getBlockEntity(t.bellows) instanceof BellowsBlockEntity bellows) {
            bellows.onRightClick();
        }
    }

    @Inject(method = "getExtendedCount", at = @At("HEAD"), cancellable = true)
    private void ellavik$countInMachines(ItemStack stack, CallbackInfoReturnable<Integer> cir) {
        if (!on()) return;
        TFCMachineOps.Kind k = kind();
        int total = 0;
        // Sums the matching items across every machine of the current kind. For example, 3 in one
        // oven plus 2 in another gives 5. With a null kind the list is empty and 0 is returned.
        for (BlockPos p : positions(k)) total += TFCMachineOps.count(this.world, k, p, stack);
        cir.setReturnValue(total);
    }

    @Inject(method = "areFurnacesLoaded", at = @At("HEAD"), cancellable = true)
    private void ellavik$machinesLoaded(CallbackInfoReturnable<Boolean> cir) {
        if (!on()) return;
        cir.setReturnValue(TFCMachineOps.allLoaded(this.world, machines()));
    }

    @Inject(method = "countOfBurningFurnaces", at = @At("HEAD"), cancellable = true)
    private void ellavik$noBurningLimit(CallbackInfoReturnable<Integer> cir) {
        if (!on()) return;
        // Reports zero burning machines, so any limit the base class bases on burning furnaces
        // never applies.
        cir.setReturnValue(0);
    }

    @Inject(method = "getAllowedFuel", at = @At("HEAD"), cancellable = true)
    private void ellavik$allowedFuel(CallbackInfoReturnable<List<ItemStack>> cir) {
        // Both fuel getters return the same building-based list, so the fuel the worker requests
        // matches the fuel it considers usable.
        if (on()) cir.setReturnValue(TFCMachineOps.allowedFuel(this.building));
    }

    @Inject(method = "getActivePossibleFuels", at = @At("HEAD"), cancellable = true)
    private void ellavik$activeFuel(CallbackInfoReturnable<List<ItemStack>> cir) {
        if (on()) cir.setReturnValue(TFCMachineOps.allowedFuel(this.building));
    }

    @Inject(method = "getFurnaceToRetrieveOutputFrom", at = @At("HEAD"), cancellable = true)
    private void ellavik$machineWithProduct(CallbackInfoReturnable<BlockPos> cir) {
        if (!on()) return;
        TFCMachineOps.Kind k = kind();
        BlockPos found = null;
        // Without a kind or recipe there is no product to look for, and null is returned.
        if (k != null && this.currentRecipeStorage != null) {
            for (BlockPos p : positions(k)) {
                if (TFCMachineOps.valid(this.world, k, p)
                        && TFCMachineOps.hasProduct(this.world, k, p, this.currentRecipeStorage.getPrimaryOutput())) {
                    found = p; break;
                }
            }
        }
        cir.setReturnValue(found);
    }

    @Inject(method = "getFurnaceToRetrieveUnrelatedInputFrom", at = @At("HEAD"), cancellable = true)
    private void ellavik$machineWithLeftovers(CallbackInfoReturnable<BlockPos> cir) {
        if (!on()) return;
        // Falls back to the building's default kind when the recipe gives none, so leftovers can
        // still be found between recipes. currentRecipeStorage is passed as is, even when null.
        TFCMachineOps.Kind k = kind() != null ? kind() : TFCMachineOps.defaultKind(this.building);
        BlockPos found = null;
        for (BlockPos p : positions(k)) {
            if (TFCMachineOps.valid(this.world, k, p)
                    && TFCMachineOps.hasLeftover(this.world, k, p, this.currentRecipeStorage)) {
                found = p; break;
            }
        }
        cir.setReturnValue(found);
    }

    @Inject(method = "getFurnaceWithoutFuel", at = @At("HEAD"), cancellable = true)
    private void ellavik$machineWithoutFuel(CallbackInfoReturnable<BlockPos> cir) {
        if (!on()) return;
        TFCMachineOps.Kind k = kind();
        BlockPos found = null;
        for (BlockPos p : positions(k)) {
            if (TFCMachineOps.valid(this.world, k, p) && TFCMachineOps.needsFuel(this.world, k, p)) {
                found = p; break;
            }
        }
        cir.setReturnValue(found);
    }

    @Inject(method = "getEmptyFurnaceWithFuel", at = @At("HEAD"), cancellable = true)
    private void ellavik$emptyMachineWithFuel(CallbackInfoReturnable<BlockPos> cir) {
        if (!on()) return;
        TFCMachineOps.Kind k = kind();
        BlockPos found = null;
        for (BlockPos p : positions(k)) {
            if (TFCMachineOps.valid(this.world, k, p)
                    && TFCMachineOps.hasFreeInput(this.world, k, p)
                    && TFCMachineOps.hasFuel(this.world, k, p)) {
                found = p; break;
            }
        }
        cir.setReturnValue(found);
    }

    @Inject(method = "executeCraftingAction", at = @At("HEAD"), cancellable = true)
    private void ellavik$craftInMachines(int emptySlotsInInv, CallbackInfoReturnable<IAIState> cir) {
        if (!on()) return;
        // A missing machine blocks all work. The worker raises a blocking complaint, waits with a
        // delay of 5, and stays in START_WORKING until the blocks are placed.
        if (!hasNecessaryBlocks()) {
            if (this.worker.getCitizenData() != null) {
                this.worker.getCitizenData().triggerInteraction(new StandardInteraction(
                        Component.translatable(complaintKey()), ChatPriority.BLOCKING));
            }
            setDelay(5);
            cir.setReturnValue(AIWorkerState.START_WORKING);
            return;
        }
        if (this.currentRecipeStorage == null) {
            cir.setReturnValue(AIWorkerState.START_WORKING);
            return;
        }
        TFCMachineOps.Kind k = kind();
        // Returns without a value, so the base executeCraftingAction runs when the recipe maps to
        // no machine kind.
        if (k == null) return;

        if (!TFCMachineOps.allLoaded(this.world, machines())) {
            cir.setReturnValue(AIWorkerState.START_WORKING);
            return;
        }

        List<ItemStack> fuels = TFCMachineOps.allowedFuel(this.building);
        // Drying spots use no fuel, so an empty fuel list only blocks the other kinds. getState()
        // keeps the worker in its current state.
        if (fuels.isEmpty() && k != TFCMachineOps.Kind.DRYING) {
            if (this.worker.getCitizenData() != null) {
                this.worker.getCitizenData().triggerInteraction(new StandardInteraction(
                        Component.translatable("com.minecolonies.coremod.furnaceuser.nofuel"), ChatPriority.BLOCKING));
            }
            cir.setReturnValue(getState());
            return;
        }

        // The order of choices matters: collect finished product first, then clear leftovers, then
        // refuel, then load inputs. Emptying machines before refilling keeps loaded inputs from
        // mixing with old outputs or unrelated items.
        BlockPos withOutput = firstWithProduct(k);
        if (withOutput != null) {
            this.furnacePos = withOutput;
            cir.setReturnValue(AIWorkerState.RETRIEVING_END_PRODUCT_FROM_FURNACE);
            return;
        }
        BlockPos withLeftover = firstWithLeftover(k);
        if (withLeftover != null) {
            this.furnacePos = withLeftover;
            cir.setReturnValue(AIWorkerState.RETRIEVING_UNRELATED_PRODUCT_FROM_FURNACE);
            return;
        }

        Predicate<ItemStack> needed = TFCMachineOps.fuelTest(this.building);
        // A fuel-less machine is only targeted when fuel exists in the building or the worker's
        // inventory. Without that check, ADD_FUEL_TO_FURNACE would fire with nothing to add.
        if (k != TFCMachineOps.Kind.DRYING
                && (InventoryUtils.hasBuildingEnoughElseCount(this.building, needed, 1) >= 1
                    || InventoryUtils.hasItemInItemHandler(this.worker.getInventoryCitizen(), needed))) {
            for (BlockPos p : positions(k)) {
                if (TFCMachineOps.valid(this.world, k, p) && TFCMachineOps.needsFuel(this.world, k, p)) {
                    this.furnacePos = p;
                    cir.setReturnValue(AIWorkerState.ADD_FUEL_TO_FURNACE);
                    return;
                }
            }
        }

        BlockPos ready = null;
        for (BlockPos p : positions(k)) {
            if (TFCMachineOps.valid(this.world, k, p)
                    && TFCMachineOps.hasFreeInput(this.world, k, p)
                    && TFCMachineOps.hasFuel(this.world, k, p)) {
                ready = p; break;
            }
        }
        // furnacePos may be set to null here, which matches the START_WORKING fallback when no
        // machine is both fueled and free.
        this.furnacePos = ready;
        cir.setReturnValue(ready != null ? AIWorkerState.FILL_UP_FURNACES : AIWorkerState.START_WORKING);
    }

    @Unique
    private BlockPos firstWithProduct(TFCMachineOps.Kind k) {
        for (BlockPos p : positions(k)) {
            if (TFCMachineOps.valid(this.world, k, p)
                    && TFCMachineOps.hasProduct(this.world, k, p, this.currentRecipeStorage.getPrimaryOutput())) {
                return p;
            }
        }
        return null;
    }

    @Unique
    private BlockPos firstWithLeftover(TFCMachineOps.Kind k) {
        for (BlockPos p : positions(k)) {
            if (TFCMachineOps.valid(this.world, k, p)
                    && TFCMachineOps.hasLeftover(this.world, k, p, this.currentRecipeStorage)) {
                return p;
            }
        }
        return null;
    }

    @Inject(method = "addFuelToFurnace", at = @At("HEAD"), cancellable = true)
    private void ellavik$addFuel(CallbackInfoReturnable<IAIState> cir) {
        if (!on()) return;
        TFCMachineOps.Kind k = kind();
        Predicate<ItemStack> needed = TFCMachineOps.fuelTest(this.building);

        if (k == null) {
            this.furnacePos = null;
            cir.setReturnValue(AIWorkerState.START_WORKING);
            return;
        }
        // When the worker has no fuel but the building has some, it gathers up to 64 matching
        // items and keeps furnacePos, so it can return to that machine. When there is no fuel
        // anywhere, the target is dropped.
        if (!InventoryUtils.hasItemInItemHandler(this.worker.getInventoryCitizen(), needed)) {
            if (InventoryUtils.hasBuildingEnoughElseCount(this.building, needed, 1) >= 1) {
                this.needsCurrently = new Tuple<>(needed, 64);
                cir.setReturnValue(AIWorkerState.GATHERING_REQUIRED_MATERIALS);
            } else {
                this.furnacePos = null;
                cir.setReturnValue(AIWorkerState.START_WORKING);
            }
            return;
        }
        if (this.furnacePos == null) {
            cir.setReturnValue(AIWorkerState.START_WORKING);
            return;
        }
        // walkToWorkPos returns false while still walking, so the state repeats next tick with
        // furnacePos kept.
        if (!walkToWorkPos(this.furnacePos)) {
            cir.setReturnValue(getState());
            return;
        }
        // Fuel is only added, with 2 passed as the amount, and the machine only ignited when the
        // block is loaded. Either way the target is cleared and the worker restarts.
        if (WorldUtil.isBlockLoaded(this.world, this.furnacePos)) {
            TFCMachineOps.addFuel(this.world, k, this.furnacePos, needed, this.worker.getInventoryCitizen(), 2);
            TFCMachineOps.ignite(this.world, k, this.furnacePos);
        }
        this.furnacePos = null;
        cir.setReturnValue(AIWorkerState.START_WORKING);
    }

    @Inject(method = "retrieveProductFromFurnace", at = @At("HEAD"), cancellable = true)
    private void ellavik$retrieveProduct(CallbackInfoReturnable<IAIState> cir) {
        if (!on()) return;
        TFCMachineOps.Kind k = kind();
        if (this.furnacePos == null || this.currentRecipeStorage == null || this.currentRequest == null || k == null) {
            cir.setReturnValue(AIWorkerState.START_WORKING);
            return;
        }
        net.minecraft.world.item.ItemStack output = this.currentRecipeStorage.getPrimaryOutput();
        // Guards against the product having been taken since executeCraftingAction chose this
        // machine.
        if (!TFCMachineOps.hasProduct(this.world, k, this.furnacePos, output)) {
            this.furnacePos = null;
            cir.setReturnValue(AIWorkerState.START_WORKING);
            return;
        }
        if (!walkToWorkPos(this.furnacePos)) {
            cir.setReturnValue(getState());
            return;
        }
        BlockPos pos = this.furnacePos;
        int amount;
        if (k == TFCMachineOps.Kind.DRYING) {
            // For drying, the count is read before the block above is mined, because mining
            // removes the product. If mining is not finished yet, the state repeats and furnacePos
            // is kept until it succeeds.
            amount = TFCMachineOps.dryingCount(this.world, pos);
            if (!mineBlock(pos.above())) {
                cir.setReturnValue(getState());
                return;
            }
            this.furnacePos = null;
        } else {
            // Other kinds clear the target before collecting, so the step runs only once even when
            // nothing is taken. The collect call moves only stacks that match the output, ignoring
            // stack size.
            this.furnacePos = null;
            List<ItemStack> taken = new ArrayList<>();
            amount = TFCMachineOps.collect(this.world, k, pos,
                    s -> ItemStackUtils.compareItemStacksIgnoreStackSize(s, output),
                    this.worker.getInventoryCitizen(), taken);
        }
        if (amount <= 0) {
            cir.setReturnValue(AIWorkerState.START_WORKING);
            return;
        }
        recordSmeltingBuildingStats(output.getHoverName(), amount);
        this.worker.getCitizenExperienceHandler().addExperience(5.0);
        // Delivers a copy of the requested stack with its count set to the amount collected, so
        // the request item is not altered.
        ItemStack requestStack = this.currentRequest.getRequest().getStack().copy();
        requestStack.setCount(amount);
        this.currentRequest.addDelivery(requestStack);
        this.job.setCraftCounter(this.job.getCraftCounter() + amount);
        // When no maximum was set, it is taken from the request count. For example, with a request
        // for 8, a first collection of 5 leaves the counter at 5 and returns START_WORKING. A
        // second collection of 3 reaches 8 and finalizes the task.
        if (this.job.getMaxCraftingCount() == 0) {
            this.job.setMaxCraftingCount(this.currentRequest.getRequest().getCount());
        }
        if (this.job.getCraftCounter() >= this.job.getMaxCraftingCount()) {
            cir.setReturnValue(finalizeCraftingTask());
        } else {
            cir.setReturnValue(AIWorkerState.START_WORKING);
        }
    }

    @Inject(method = "retrieveUnrelatedProductFromFurnace", at = @At("HEAD"), cancellable = true)
    private void ellavik$retrieveLeftovers(CallbackInfoReturnable<IAIState> cir) {
        if (!on()) return;
        TFCMachineOps.Kind k = kind() != null ? kind() : TFCMachineOps.defaultKind(this.building);
        // A missing target, a missing kind or no leftover at the target resets to START_WORKING.
        if (this.furnacePos == null || k == null
                || !TFCMachineOps.hasLeftover(this.world, k, this.furnacePos, this.currentRecipeStorage)) {
            this.furnacePos = null;
            cir.setReturnValue(AIWorkerState.START_WORKING);
            return;
        }
        if (!walkToWorkPos(this.furnacePos)) {
            cir.setReturnValue(getState());
            return;
        }
        BlockPos pos = this.furnacePos;
        this.furnacePos = null;
        List<ItemStack> taken = new ArrayList<>();
        int amount = TFCMachineOps.collect(this.world, k, pos,
                s -> TFCMachineOps.isLeftover(s, this.currentRecipeStorage),
                this.worker.getInventoryCitizen(), taken);
        // Every collected leftover is recorded as a secondary output of the job, per stack and
        // count.
        for (ItemStack s : taken) this.job.getSecondaryOutputs().addTo(new ItemStorage(s), s.getCount());
        // Returns INVENTORY_FULL whenever anything was taken, and START_WORKING when nothing was.
        cir.setReturnValue(amount > 0 ? AIWorkerState.INVENTORY_FULL : AIWorkerState.START_WORKING);
    }

    @Inject(method = "fillUpFurnace", at = @At("HEAD"), cancellable = true)
    private void ellavik$fillMachine(CallbackInfoReturnable<IAIState> cir) {
        if (!on()) return;
        TFCMachineOps.Kind k = kind();
        if (this.furnacePos == null || this.currentRecipeStorage == null || k == null) {
            cir.setReturnValue(AIWorkerState.START_WORKING);
            return;
        }
        if (this.job.getMaxCraftingCount() == 0) {
            this.job.setMaxCraftingCount(this.currentRequest.getRequest().getCount());
        }
        net.minecraft.world.item.ItemStack inputStack =
                this.currentRecipeStorage.getCleanedInput().get(0).getItemStack();
        Predicate<ItemStack> isSmeltable = s -> ItemStackUtils.compareItemStacksIgnoreStackSize(inputStack, s);

        int countInInventory = InventoryUtils.getItemCountInItemHandler(this.worker.getInventoryCitizen(), isSmeltable);

        int inputs = 0, outputs = 0;
        for (BlockPos p : positions(k)) {
            inputs += TFCMachineOps.count(this.world, k, p, inputStack);
            outputs += TFCMachineOps.count(this.world, k, p, this.currentRecipeStorage.getPrimaryOutput());
        }

        // Counts how many more inputs to load. Already-crafted items and items still sitting in
        // machines as input or output are subtracted. For example, max 16, counter 4, 3 inputs and
        // 2 outputs in machines give 16 - 4 - 3 - 2 = 7.
        int toProcess = this.job.getMaxCraftingCount() - this.job.getCraftCounter() - inputs - outputs;
        if (toProcess <= 0) {
            cir.setReturnValue(AIWorkerState.START_WORKING);
            return;
        }
        if (countInInventory == 0) {
            // When nothing is carried, the worker gathers exactly the remaining amount, and the
            // target is dropped to be chosen again later.
            this.needsCurrently = new Tuple<>(isSmeltable, toProcess);
            this.furnacePos = null;
            cir.setReturnValue(AIWorkerState.GATHERING_REQUIRED_MATERIALS);
            return;
        }
        if (!walkToWorkPos(this.furnacePos)) {
            cir.setReturnValue(getState());
            return;
        }

        BlockPos pos = this.furnacePos;
        this.furnacePos = null;
        // Puts a copy of the input in the main hand only when that hand is empty, so an item
        // already held is kept.
        if (this.worker.getItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND).isEmpty()) {
            this.worker.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, inputStack.copy());
        }
        if (k == TFCMachineOps.Kind.DRYING) {
            // Drying spots are filled by placing the item, while other machines get their inputs
            // inserted and are then ignited. Both are capped at toProcess.
            TFCMachineOps.placeDrying(this.world, pos, inputStack, isSmeltable, this.worker.getInventoryCitizen(), toProcess);
        } else {
            TFCMachineOps.insertInputs(this.world, k, pos, isSmeltable, this.worker.getInventoryCitizen(), toProcess);
            TFCMachineOps.ignite(this.world, k, pos);
        }
        // CRAFT is returned after loading so the worker proceeds with the recipe while the machine
        // works.
        cir.setReturnValue(AIWorkerState.CRAFT);
    }
}
