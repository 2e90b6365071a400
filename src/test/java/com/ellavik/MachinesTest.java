/*
 * Exercises how huts record TFC and Firmalife machine blocks and how smelter and crusher AIs drive
 * those machines, all against one Colonies world per test instance. Helper methods place blocks
 * and register them with a hut, build a worker with a one-recipe smelter AI and a current request,
 * and read inventories back. Tests then step an AI by calling its state methods directly and check
 * the returned AIWorkerState, the block states and the slot counts. The TFCMachines record is
 * reached by casting a hut to TFCMachineHolder. TFCMachineOps is also called on its own to pin
 * down slot ranges, fuel checks and which kind of machine a hut and recipe select.
 */
package com.ellavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellavik.compatibility.crafting.TFCMachineHolder;
import com.ellavik.compatibility.crafting.TFCMachineOps;
import com.ellavik.compatibility.crafting.TFCMachineOps.Kind;
import com.ellavik.compatibility.crafting.TFCMachines;
import com.eerussianguy.firmalife.common.blocks.FLBlocks;
import com.minecolonies.api.colony.interactionhandling.ChatPriority;
import com.minecolonies.api.colony.requestsystem.request.Request;
import com.minecolonies.api.colony.requestsystem.requestable.IRequestable;
import com.minecolonies.api.colony.requestsystem.requestable.StackList;
import com.minecolonies.api.colony.requestsystem.requestable.crafting.PublicCrafting;
import com.minecolonies.api.crafting.ItemStorage;
import com.minecolonies.api.crafting.RecipeStorage;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingBaker;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingCrusher;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingDyer;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingGlassblower;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingKitchen;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingStoneSmeltery;
import com.minecolonies.core.colony.interactionhandling.StandardInteraction;
import com.minecolonies.core.colony.jobs.JobCrusher;
import com.minecolonies.core.entity.ai.workers.crafting.AbstractEntityAIRequestSmelter;
import com.minecolonies.core.entity.ai.workers.crafting.EntityAIWorkCrusher;
import com.minecolonies.core.entity.citizen.EntityCitizen;

import java.util.ArrayList;
import java.util.List;

import net.dries007.tfc.client.TFCSounds;
import net.dries007.tfc.common.blockentities.InventoryBlockEntity;
import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.devices.CharcoalForgeBlock;
import net.dries007.tfc.common.blocks.devices.DryingBricksBlock;
import net.dries007.tfc.common.blocks.soil.SandBlockType;
import net.dries007.tfc.common.blocks.soil.SoilBlockType;
import net.dries007.tfc.common.blocks.wood.Wood;
import net.dries007.tfc.common.items.Food;
import net.dries007.tfc.common.items.TFCItems;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.junit.jupiter.api.Test;

/** TFC machines in the huts: recorded positions, ovens, forges, drying spots and the crusher's quern. */
class MachinesTest
{
    /**
     * LOG is the log of the first Wood constant and serves as oven fuel in these tests. SAND is
     * both the drying-spot block and the recipe intermediate that marks a drying recipe.
     */
    private static final Item RAW = TFCItems.FOOD.get(Food.BEEF).get();
    private static final Item COOKED = TFCItems.FOOD.get(Food.COOKED_BEEF).get();
    private static final Item LOG = TFCBlocks.WOODS.get(Wood.values()[0]).get(Wood.BlockType.LOG).asItem();
    private static final Item GRAIN = TFCItems.FOOD.get(Food.WHEAT_GRAIN).get();
    private static final Block SAND = TFCBlocks.SAND.get(SandBlockType.BROWN).get();

    /**
     * JUnit makes a new test instance for each test method by default, so every test starts from a
     * new world and blocks placed in one test never reach another.
     */
    private final Colonies world = new Colonies();
    /**
     * Replaced each time smelter or crusher runs, so carried() and the interaction checks always
     * read the most recently created worker.
     */
    private EntityCitizen worker;
    /**
     * Crafting job of the last smelter worker; tests read its craft counter and secondary outputs
     * from it.
     */
    private Colonies.Crafter job;

    /**
     * Places the block and passes its state to the hut's registerBlockPosition so the hut can
     * record it as a machine. Returns the position so tests can compare it with the stored
     * records.
     */
    private BlockPos machine(final AbstractBuilding hut, final BlockPos pos, final Block block)
    {
        hut.registerBlockPosition(world.place(pos, block), pos, world.level);
        return pos;
    }

    /**
     * An oven is two blocks. Only the top is registered, so recorded oven positions are top
     * positions, while fuel goes into the unregistered bottom block below.
     */
    private BlockPos oven(final AbstractBuilding hut, final BlockPos bottom)
    {
        world.place(bottom, FLBlocks.CURED_OVEN_BOTTOM);
        return machine(hut, bottom.above(), FLBlocks.CURED_OVEN_TOP);
    }

    /**
     * Returns the item handler of the inventory block entity at pos, typed through the generic at
     * helper.
     */
    private ItemStackHandler slots(final BlockPos pos)
    {
        return world.<InventoryBlockEntity<?>>at(pos).getInventory();
    }

    /**
     * Reaches the TFCMachines record a hut carries by casting the hut to TFCMachineHolder.
     */
    private static TFCMachines machines(final AbstractBuilding hut)
    {
        return ((TFCMachineHolder) hut).ellavik$machines();
    }

    /**
     * Builds a one-input recipe whose intermediate block selects the machine kind: SAND means
     * drying, and FURNACE means an oven or a forge, depending on the hut.
     */
    private static RecipeStorage recipe(final ItemStack input, final ItemStack output, final Block intermediate)
    {
        return new RecipeStorage(List.of(new ItemStorage(input)), output, intermediate);
    }

    /**
     * Creates a worker with the test crafter job in the hut and subclasses the abstract smelter AI
     * anonymously. It then gives the AI the recipe and a public-crafting request for count of the
     * output item, which the tests check deliveries against.
     */
    private AbstractEntityAIRequestSmelter<Colonies.Crafter, AbstractBuilding> smelter(final AbstractBuilding hut, final Item input,
        final Item output, final Block intermediate, final int count)
    {
        worker = world.worker(hut, Colonies.Crafter::new, 0, 0);
        job = (Colonies.Crafter) worker.getCitizenData().getJob();
        final var ai = new AbstractEntityAIRequestSmelter<Colonies.Crafter, AbstractBuilding>(job) {};
        ai.currentRecipeStorage = recipe(new ItemStack(input), new ItemStack(output), intermediate);
        ai.currentRequest = new Request<>(new PublicCrafting(new ItemStack(output), count));
        return ai;
    }

    /**
     * The crusher worker carries 3 wheat, and its recipe turns 2 wheat into 1 grain with AIR as
     * the intermediate. One grind therefore leaves 1 wheat and 1 grain.
     */
    private EntityAIWorkCrusher crusher(final BuildingCrusher hut)
    {
        worker = world.worker(hut, JobCrusher::new, 0, 0);
        worker.getInventoryCitizen().insertItem(0, new ItemStack(Items.WHEAT, 3), false);
        final EntityAIWorkCrusher ai = new EntityAIWorkCrusher((JobCrusher) worker.getCitizenData().getJob());
        ai.currentRecipeStorage = recipe(new ItemStack(Items.WHEAT, 2), new ItemStack(GRAIN), Blocks.AIR);
        return ai;
    }

    /**
     * Counts one item across the inventory of the last created worker.
     */
    private int carried(final Item item)
    {
        return Colonies.count(worker.getInventoryCitizen(), item);
    }

    /**
     * Builds the interaction expected when the named hut lacks a machine. It matches the worker's
     * interactions by translation key and BLOCKING priority.
     */
    private static StandardInteraction complaint(final String hut)
    {
        return new StandardInteraction(Component.translatable("ellavik.complaint." + hut), ChatPriority.BLOCKING);
    }

    @Test
    void kitchenKeepsItsMachinesThroughSaveAndLoad()
    {
        final BuildingKitchen kitchen = world.hut(BuildingKitchen::new, 4);
        final BlockPos oven = oven(kitchen, new BlockPos(3, 64, 0));
        final BlockPos pot = machine(kitchen, new BlockPos(-3, 64, 0), TFCBlocks.POT.get());
        final BlockPos vat = machine(kitchen, new BlockPos(0, 64, 3), FLBlocks.VAT);
        // A new kitchen at the same position is filled from the saved NBT, so the records must
        // survive a save and load round trip.
        final BuildingKitchen loaded = new BuildingKitchen(world.colony, kitchen.getPosition());
        loaded.deserializeNBT(null, kitchen.serializeNBT(null));
        // Runs the same checks on the original and the loaded kitchen: ovens is a list, while pot
        // and vat are single positions.
        for (final TFCMachines machines : List.of(machines(kitchen), machines(loaded)))
        {
            assertEquals(List.of(oven), machines.ovens);
            assertEquals(pot, machines.pot);
            assertEquals(vat, machines.vat);
        }
    }

    @Test
    void bakerAsksForOvenFuelOnceThenFillsAndLightsTheOven()
    {
        final BuildingBaker baker = world.hut(BuildingBaker::new, 1);
        final BlockPos oven = oven(baker, new BlockPos(3, 64, 0));
        final var ai = smelter(baker, RAW, COOKED, Blocks.FURNACE, 4);
        // The first fuel check fails and opens a request. The second call must not open another
        // one, which is why exactly one open request is expected afterwards.
        assertFalse(ai.checkFurnaceFuel());
        ai.checkFurnaceFuel();
        final List<IRequestable> requests = worker.getCitizenData().getOpenRequests();
        assertEquals(1, requests.size());
        // The request is a StackList whose stacks include the log used as oven fuel.
        assertTrue(((StackList) requests.get(0)).stacks().stream().anyMatch(s -> s.is(LOG)));

        // The fuel goes into slot 0 of the oven bottom, below the registered top.
        slots(oven.below()).setStackInSlot(0, new ItemStack(LOG));
        worker.getInventoryCitizen().insertItem(0, new ItemStack(RAW, 6), false);
        // With fuel present and raw beef carried, the action moves to filling. The first
        // fillUpFurnace call returns the current state unchanged, and the second does the transfer
        // and returns CRAFT.
        assertEquals(AIWorkerState.FILL_UP_FURNACES, ai.executeCraftingAction(0));
        assertEquals(ai.getState(), ai.fillUpFurnace());
        assertEquals(AIWorkerState.CRAFT, ai.fillUpFurnace());
        // 4 of the 6 beef are loaded into the oven top and 2 stay carried. Filling also sets LIT
        // on the bottom block.
        assertEquals(4, Colonies.count(slots(oven), RAW));
        assertEquals(2, carried(RAW));
        assertTrue(world.level.getBlockState(oven.below()).getValue(BlockStateProperties.LIT));
    }

    @Test
    void glassblowerTakesProductsThenLeftoversFromForgeInputs()
    {
        final BuildingGlassblower hut = world.hut(BuildingGlassblower::new, 1);
        final BlockPos forge = machine(hut, new BlockPos(3, 64, 0), TFCBlocks.CHARCOAL_FORGE.get());
        final var ai = smelter(hut, RAW, COOKED, Blocks.FURNACE, 8);
        final ItemStackHandler slots = slots(forge);
        // Slot 0 holds the charcoal, slot 5 the finished product, and slots 6 and 7 the leftovers.
        // Slot 0 is never emptied by either retrieval.
        slots.setStackInSlot(0, new ItemStack(Items.CHARCOAL, 2));
        slots.setStackInSlot(5, new ItemStack(COOKED, 3));
        slots.setStackInSlot(6, new ItemStack(Items.STICK));
        slots.setStackInSlot(7, new ItemStack(RAW));

        // Finished output comes first. The first retrieve call keeps the current state, and the
        // second collects the output and returns START_WORKING.
        assertEquals(AIWorkerState.RETRIEVING_END_PRODUCT_FROM_FURNACE, ai.executeCraftingAction(0));
        assertEquals(ai.getState(), ai.retrieveProductFromFurnace());
        assertEquals(AIWorkerState.START_WORKING, ai.retrieveProductFromFurnace());
        // All 3 cooked beef reach the worker, are logged as one delivery of 3 on the request, and
        // count as 3 crafts.
        assertEquals(3, carried(COOKED));
        final ItemStack delivered = ai.currentRequest.getDeliveries().get(0);
        assertEquals(List.of(COOKED, 3), List.of(delivered.getItem(), delivered.getCount()));
        assertEquals(3, job.getCraftCounter());

        // With the product gone, the leftovers lead to the unrelated-product state. Only the stick
        // is taken and recorded as a secondary output. The raw beef, which matches the recipe
        // input, and the charcoal stay in the forge, and the call returns INVENTORY_FULL.
        assertEquals(AIWorkerState.RETRIEVING_UNRELATED_PRODUCT_FROM_FURNACE, ai.executeCraftingAction(0));
        assertEquals(AIWorkerState.INVENTORY_FULL, ai.retrieveUnrelatedProductFromFurnace());
        assertEquals(1, carried(Items.STICK));
        assertEquals(1, job.getSecondaryOutputs().get(new ItemStorage(Items.STICK)));
        assertEquals(1, Colonies.count(slots, RAW));
        assertEquals(2, Colonies.count(slots, Items.CHARCOAL));
    }

    @Test
    void stoneSmelteryDriesBricksOnSandAndPumpsBellowsForForgeWork()
    {
        final BuildingStoneSmeltery hut = world.hut(BuildingStoneSmeltery::new, 1);
        final BlockPos forge = new BlockPos(3, 64, 0);
        // The bellows sits at (4,65,0), beside the block above the forge at (3,64,0); the forge
        // record needs that layout, as the last smeltery test shows.
        world.place(new BlockPos(4, 65, 0), TFCBlocks.BELLOWS.get());
        machine(hut, forge, TFCBlocks.CHARCOAL_FORGE.get());
        // Sand is the drying spot, and the drying bricks are placed on the block above it.
        final BlockPos sand = machine(hut, new BlockPos(-3, 64, 0), SAND);
        final Item wet = TFCBlocks.SOIL.get(SoilBlockType.DRYING_BRICKS).get(SoilBlockType.Variant.SILT).asItem();
        final Item brick = TFCItems.MUD_BRICKS.get(SoilBlockType.Variant.SILT).get();
        final var ai = smelter(hut, wet, brick, SAND, 8);
        worker.getInventoryCitizen().insertItem(0, new ItemStack(wet, 6), false);

        // Filling places a drying-bricks block above the sand with COUNT 4 and DRIED false, using
        // 4 of the 6 wet bricks carried.
        assertEquals(AIWorkerState.FILL_UP_FURNACES, ai.executeCraftingAction(0));
        assertEquals(ai.getState(), ai.fillUpFurnace());
        assertEquals(AIWorkerState.CRAFT, ai.fillUpFurnace());
        final BlockState bricks = world.level.getBlockState(sand.above());
        assertEquals(List.of(4, false), List.of(bricks.getValue(DryingBricksBlock.COUNT), bricks.getValue(DryingBricksBlock.DRIED)));
        assertEquals(2, carried(wet));

        // Marking the block dried lets the next action retrieve it. Here one retrieve call is
        // enough: the block becomes air, 4 mud bricks reach the worker, and 4 crafts are counted.
        world.level.setBlockAndUpdate(sand.above(), bricks.setValue(DryingBricksBlock.DRIED, true));
        assertEquals(AIWorkerState.RETRIEVING_END_PRODUCT_FROM_FURNACE, ai.executeCraftingAction(0));
        assertEquals(AIWorkerState.START_WORKING, ai.retrieveProductFromFurnace());
        assertTrue(world.level.getBlockState(sand.above()).isAir());
        assertEquals(4, carried(brick));
        assertEquals(4, job.getCraftCounter());

        // With the drying recipe, accelerateFurnaces leaves the forge HEAT at 2. Once the recipe
        // uses the FURNACE intermediate, the bellows raise HEAT from 2 to 3, although the method
        // still returns false.
        world.level.setBlockAndUpdate(forge, world.level.getBlockState(forge).setValue(CharcoalForgeBlock.HEAT, 2));
        assertFalse(ai.accelerateFurnaces());
        assertEquals(2, world.level.getBlockState(forge).getValue(CharcoalForgeBlock.HEAT));
        ai.currentRecipeStorage = recipe(new ItemStack(RAW), new ItemStack(COOKED), Blocks.FURNACE);
        assertFalse(ai.accelerateFurnaces());
        assertEquals(3, world.level.getBlockState(forge).getValue(CharcoalForgeBlock.HEAT));
    }

    @Test
    void hutMissingItsMachinesComplains()
    {
        final BuildingDyer dyer = world.hut(BuildingDyer::new, 1);
        // A dyer with only a quern registered complains with its own hut key, and the action
        // returns START_WORKING.
        machine(dyer, new BlockPos(3, 64, 0), TFCBlocks.QUERN.get());
        final var ai = smelter(dyer, RAW, COOKED, Blocks.FURNACE, 1);
        assertEquals(AIWorkerState.START_WORKING, ai.executeCraftingAction(0));
        assertEquals(List.of(complaint("dyer")), worker.getCitizenData().getInteractions());
        // After a pot is registered, the next action leaves the interaction count at 1.
        machine(dyer, new BlockPos(-3, 64, 0), TFCBlocks.POT.get());
        ai.executeCraftingAction(0);
        assertEquals(1, worker.getCitizenData().getInteractions().size());

        // A kitchen above level 3 also needs a vat.
        final BuildingKitchen kitchen = world.hut(BuildingKitchen::new, 4);
        oven(kitchen, new BlockPos(3, 64, 5));
        machine(kitchen, new BlockPos(-3, 64, 5), TFCBlocks.POT.get());
        // Each smelter call creates a new worker, so the interactions checked here belong to a new
        // citizen.
        smelter(kitchen, RAW, COOKED, Blocks.FURNACE, 1).executeCraftingAction(0);
        // The kitchen's complaint uses the chef_vat key rather than the hut name.
        assertEquals(List.of(complaint("chef_vat")), worker.getCitizenData().getInteractions());

        // A hut with no machines recorded is left to MineColonies.
        smelter(world.hut(BuildingGlassblower::new, 1), RAW, COOKED, Blocks.FURNACE, 1).executeCraftingAction(0);
        assertTrue(worker.getCitizenData().getInteractions().isEmpty());
    }

    @Test
    void crusherGrindsAtTheQuernAndWearsItsHandstone()
    {
        final BuildingCrusher hut = world.hut(BuildingCrusher::new, 1);
        final BlockPos quern = new BlockPos(4, 64, 0);
        // The quern is placed but never registered with the hut; the crusher still walks to it.
        world.place(quern, TFCBlocks.QUERN.get());
        final ItemStackHandler quernSlots = slots(quern);
        // A handstone in slot 0 is what makes the quern usable.
        quernSlots.setStackInSlot(0, new ItemStack(TFCItems.HANDSTONE));
        final EntityAIWorkCrusher ai = crusher(hut);

        // The first crush call keeps the state while the worker is moved to the quern. The second
        // grinds 2 wheat into 1 grain, damages the handstone by 1, and points particles, look
        // target and the quern drag sound at the quern.
        assertEquals(ai.getState(), ai.crush());
        assertEquals(quern, worker.blockPosition());
        assertEquals(AIWorkerState.START_WORKING, ai.crush());
        assertEquals(1, carried(Items.WHEAT));
        assertEquals(1, carried(GRAIN));
        assertEquals(1, quernSlots.getStackInSlot(0).getDamageValue());
        assertEquals(quern, ai.getLastParticles().pos());
        assertEquals(quern, worker.getLookTarget());
        assertTrue(worker.getQueuedSounds().contains(TFCSounds.QUERN_DRAG.get()));

        // A craft call wears the handstone again, to damage 2, and returns CRAFT.
        assertEquals(AIWorkerState.CRAFT, ai.craft());
        assertEquals(2, quernSlots.getStackInSlot(0).getDamageValue());
        // With damage one below the maximum, one more grind breaks the handstone and leaves the
        // slot empty.
        quernSlots.getStackInSlot(0).setDamageValue(TFCItems.HANDSTONE.get().getMaxDamage() - 1);
        ai.crush();
        assertTrue(quernSlots.getStackInSlot(0).isEmpty());
    }

    @Test
    void crusherWithoutUsableQuernConsumesNothing()
    {
        final BuildingCrusher hut = world.hut(BuildingCrusher::new, 1);
        final EntityAIWorkCrusher ai = crusher(hut);
        // With no quern, crush and craft both return START_WORKING. A quern without a handstone
        // gives the same result, and in neither case is wheat used, particles set or the worker
        // moved from the hut position.
        assertEquals(List.of(AIWorkerState.START_WORKING, AIWorkerState.START_WORKING), List.of(ai.crush(), ai.craft()));
        world.place(new BlockPos(4, 64, 0), TFCBlocks.QUERN.get());
        assertEquals(List.of(AIWorkerState.START_WORKING, AIWorkerState.START_WORKING), List.of(ai.crush(), ai.craft()));
        assertEquals(3, carried(Items.WHEAT));
        assertNull(ai.getLastParticles());
        assertEquals(hut.getPosition(), worker.blockPosition());
    }

    @Test
    void smelteryForgeNeedsBellowsAndLoadReplacesRecords()
    {
        final BuildingStoneSmeltery smeltery = world.hut(BuildingStoneSmeltery::new, 1);
        final TFCMachines machines = new TFCMachines();
        final BlockPos forge = new BlockPos(3, 64, 0);
        final BlockPos bellows = new BlockPos(4, 65, 0);
        world.place(bellows.below(), TFCBlocks.BELLOWS.get());
        // The bellows is placed beside the forge itself, so registering the forge records nothing.
        machines.register(smeltery, world.place(forge, TFCBlocks.CHARCOAL_FORGE.get()), forge, world.level);
        // The bellows must sit beside the block above the forge, not beside the forge.
        assertNull(machines.forge);
        // Registering again after a bellows is placed one block higher records both the forge and
        // the bellows.
        world.place(bellows, TFCBlocks.BELLOWS.get());
        machines.register(smeltery, world.level.getBlockState(forge), forge, world.level);
        assertEquals(List.of(forge, bellows), List.of(machines.forge, machines.bellows));
        final BlockPos sand = new BlockPos(-3, 64, 0);
        machines.register(smeltery, world.place(sand, SAND), sand, world.level);

        final TFCMachines loaded = new TFCMachines();
        // The record starts with a drying spot and a pot. After load, both are gone, so load
        // replaces the old records rather than merging with them.
        loaded.drying.add(new BlockPos(9, 64, 9));
        loaded.pot = new BlockPos(9, 64, 9);
        loaded.load(machines.save());
        assertEquals(List.of(sand), loaded.drying);
        assertEquals(List.of(forge, bellows), List.of(loaded.forge, loaded.bellows));
        assertNull(loaded.pot);
        // Loading an empty tag leaves no machines, and active() returns false.
        loaded.load(new CompoundTag());
        assertFalse(loaded.active());
    }

    @Test
    void forgeAndOvenSlotRanges()
    {
        final BlockPos forge = new BlockPos(3, 64, 0);
        world.place(forge, TFCBlocks.CHARCOAL_FORGE.get());
        final ItemStackHandler slots = slots(forge);
        // Charcoal sits in slot 4 and slot 9, but count reports 2, so only slot 9 falls in the
        // counted range.
        slots.setStackInSlot(4, new ItemStack(Items.CHARCOAL, 3));
        slots.setStackInSlot(9, new ItemStack(Items.CHARCOAL, 2));
        assertEquals(2, TFCMachineOps.count(world.level, Kind.FORGE, forge, new ItemStack(Items.CHARCOAL)));
        // The one-slot bag holds 63 charcoal, so with the usual stack limit of 64 only 1 more
        // fits.
        final ItemStackHandler bag = new ItemStackHandler(1);
        bag.setStackInSlot(0, new ItemStack(Items.CHARCOAL, 63));
        final List<ItemStack> taken = new ArrayList<>();
        // Only one fits into the bag; the other goes back into its slot.
        assertEquals(1, TFCMachineOps.collect(world.level, Kind.FORGE, forge, stack -> true, bag, taken));
        // Slot 4 keeps 3, slot 9 drops from 2 to 1, and the single taken stack holds 1. Collection
        // therefore draws from the same range as count.
        assertEquals(List.of(3, 1, 1), List.of(slots.getStackInSlot(4).getCount(), slots.getStackInSlot(9).getCount(), taken.get(0).getCount()));
        // Fuel is judged by slot 4. Emptying it makes the forge need fuel even though slot 9 still
        // holds charcoal.
        assertFalse(TFCMachineOps.needsFuel(world.level, Kind.FORGE, forge));
        slots.setStackInSlot(4, ItemStack.EMPTY);
        assertTrue(TFCMachineOps.needsFuel(world.level, Kind.FORGE, forge));

        // A log in the oven top's slot 0 is not fuel, while logs in the bottom's slot 0 are. Count
        // on the oven returns 1, so it reads the top and not the bottom's 2.
        final BlockPos top = oven(world.hut(BuildingBaker::new, 1), new BlockPos(-3, 64, 0));
        slots(top).setStackInSlot(0, new ItemStack(LOG));
        assertTrue(TFCMachineOps.needsFuel(world.level, Kind.OVEN, top));
        slots(top.below()).setStackInSlot(0, new ItemStack(LOG, 2));
        assertFalse(TFCMachineOps.needsFuel(world.level, Kind.OVEN, top));
        assertEquals(1, TFCMachineOps.count(world.level, Kind.OVEN, top, new ItemStack(LOG)));
    }

    @Test
    void kindForFollowsHutAndIntermediate()
    {
        // Sand recipes are drying in the stone smeltery, furnace recipes there are forge work, and
        // the glassblower and dyer get no kind for either recipe.
        final RecipeStorage onSand = recipe(new ItemStack(RAW), new ItemStack(COOKED), SAND);
        final RecipeStorage inFurnace = recipe(new ItemStack(RAW), new ItemStack(COOKED), Blocks.FURNACE);
        final BuildingStoneSmeltery smeltery = world.hut(BuildingStoneSmeltery::new, 1);
        assertNull(TFCMachineOps.kindFor(world.hut(BuildingGlassblower::new, 1), onSand));
        assertEquals(Kind.DRYING, TFCMachineOps.kindFor(smeltery, onSand));
        assertEquals(Kind.FORGE, TFCMachineOps.kindFor(smeltery, inFurnace));
        assertNull(TFCMachineOps.kindFor(world.hut(BuildingDyer::new, 1), inFurnace));
    }
}
