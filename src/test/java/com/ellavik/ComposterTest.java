/*
 * Checks the composter hut against TFC composters. A composter registered with the hut appears
 * among its barrels. The worker fills one with greens from a rack and asks the colony for the
 * browns it lacks. It harvests compost once the calendar reaches the ready time. A last test runs
 * lootMultiplier with a seeded random to show that an unskilled harvest gives exactly one and a
 * skilled harvest gives more, and that a null position is not a composter.
 */
package com.ellavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellavik.compatibility.composting.TFCComposting;
import com.minecolonies.api.colony.requestsystem.requestable.StackList;
import com.minecolonies.api.crafting.ItemStorage;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.core.colony.buildings.modules.BuildingModules;
import com.minecolonies.core.colony.buildings.modules.BuildingStatisticsModule;
import com.minecolonies.core.colony.buildings.modules.ItemListModule;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingComposter;
import com.minecolonies.core.entity.ai.workers.production.agriculture.EntityAIWorkComposter;
import com.minecolonies.core.entity.citizen.EntityCitizen;

import java.util.List;

import net.dries007.tfc.common.blockentities.ComposterBlockEntity;
import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.items.Food;
import net.dries007.tfc.common.items.TFCItems;
import net.dries007.tfc.util.calendar.Calendars;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** The composter hut with TFC composters among its barrels. */
class ComposterTest
{
    private final Colonies world = new Colonies();
    private final BuildingComposter hut = world.hut(BuildingComposter::new, 1);
    /**
     * The composter stands four blocks east of the hut, at the same height.
     */
    private final BlockPos composterPos = new BlockPos(4, 64, 0);

    /**
     * Places a TFC composter and registers its position with the hut, which is how the hut learns
     * of it as a barrel.
     */
    private BuildingComposter withComposter()
    {
        final BlockState composter = world.place(composterPos, TFCBlocks.COMPOSTER.get());
        hut.registerBlockPosition(composter, composterPos, world.level);
        return hut;
    }

    @Test
    void tfcComposterCountsAsBarrel()
    {
        withComposter();
        // Registering the same position a second time must still leave it listed only once.
        hut.registerBlockPosition(world.level.getBlockState(composterPos), composterPos, world.level);
        assertEquals(List.of(composterPos), hut.getBarrels());
    }

    @Test
    void composterFillsAsksForBrownsAndHarvests()
    {
        withComposter();
        final ItemListModule compostables = hut.getModuleMatching(ItemListModule.class, m -> m.getId().equals("compostables"));
        // Carrots act as greens and straw as browns; both go on the compostables list so the
        // worker may use them.
        compostables.addItem(new ItemStorage(new ItemStack(TFCItems.FOOD.get(Food.CARROT))));
        compostables.addItem(new ItemStorage(new ItemStack(TFCItems.STRAW)));
        // Twenty carrots on the rack but no straw, so the browns must come from a request.
        world.rack(hut, new BlockPos(1, 64, 0), new ItemStack(TFCItems.FOOD.get(Food.CARROT), 20));
        final EntityCitizen worker = world.worker(hut, Colonies.Work::new, 0, 0);
        final EntityAIWorkComposter ai = new EntityAIWorkComposter(worker.getCitizenData().getJob());

        assertEquals(AIWorkerState.COMPOSTER_FILL, ai.decideWhatToDo());
        assertEquals(composterPos, ai.getCurrentTarget());
        // Without browns the worker fetches its greens and asks the colony for browns.
        assertEquals(AIWorkerState.GET_MATERIALS, ai.fillBarrels());
        // getMaterials takes all twenty carrots from the rack into the worker's inventory.
        assertEquals(AIWorkerState.START_WORKING, ai.getMaterials());
        assertEquals(20, Colonies.count(worker.getInventoryCitizen(), TFCItems.FOOD.get(Food.CARROT).get()));
        final StackList request = (StackList) worker.getCitizenData().getOpenRequests().get(0);
        // The open request is a stack list holding only straw.
        assertEquals(List.of(TFCItems.STRAW.get()), request.stacks().stream().map(ItemStack::getItem).toList());
        // A second getMaterials call keeps the single request open and adds no new one.
        ai.getMaterials();
        assertEquals(1, worker.getCitizenData().getOpenRequests().size());

        // Three straw are put into slot 5, as if the request had been delivered.
        worker.getInventoryCitizen().insertItem(5, new ItemStack(TFCItems.STRAW, 3), false);
        ai.fillBarrels();
        // The second fillBarrels call reports the fill done: one carrot and one straw go in,
        // leaving 19 and 2.
        assertEquals(AIWorkerState.START_WORKING, ai.fillBarrels());
        final ComposterBlockEntity composter = world.at(composterPos);
        assertEquals(1, composter.getGreen());
        assertEquals(1, composter.getBrown());
        assertEquals(19, Colonies.count(worker.getInventoryCitizen(), TFCItems.FOOD.get(Food.CARROT).get()));
        assertEquals(2, Colonies.count(worker.getInventoryCitizen(), TFCItems.STRAW.get()));
        final BuildingStatisticsModule stats = hut.getModule(BuildingModules.STATS_MODULE);
        // The statistics key is items_composted; followed by the item's description id, counted
        // once for each item put in.
        assertEquals(1, stats.get("items_composted;" + TFCItems.FOOD.get(Food.CARROT).get().getDescriptionId()));
        assertEquals(1, stats.get("items_composted;" + TFCItems.STRAW.get().getDescriptionId()));

        // Fifteen more of each by hand bring the composter to 16 greens and 16 browns.
        for (int i = 0; i < 15; i++)
        {
            composter.use(new ItemStack(TFCItems.FOOD.get(Food.CARROT)), null, false);
            composter.use(new ItemStack(TFCItems.STRAW), null, false);
        }
        // Jumping from tick 0 to READY_TICKS makes the compost ready.
        Calendars.setTicks(ComposterBlockEntity.READY_TICKS);
        // The first decision after the jump does not yet pick harvesting; the second does.
        ai.decideWhatToDo();
        assertEquals(AIWorkerState.COMPOSTER_HARVEST, ai.decideWhatToDo());
        ai.harvestBarrels();
        assertEquals(AIWorkerState.START_WORKING, ai.harvestBarrels());
        assertEquals(0, composter.getGreen());
        // At least one compost is expected, since the exact amount depends on skill and chance.
        assertTrue(Colonies.count(worker.getInventoryCitizen(), TFCItems.COMPOST.get()) >= 1);
    }

    @Test
    void compostGrowsWithSkillButNeverBelowOne()
    {
        // Seed 7 makes the rolls the same on every run.
        final RandomSource random = RandomSource.create(7);
        int unskilled = 0;
        int skilled = 0;
        for (int i = 0; i < 200; i++)
        {
            // Skill 0 gives 1 + nextInt(1), which is always 1, so 200 rolls add up to exactly 200.
            unskilled += TFCComposting.lootMultiplier(random, 0);
            // Skill 99 gives 99 / 25 = 3, so 1 + nextInt(4) ranges from 1 to 4 with a mean of 2.5,
            // about 500 over 200 rolls; the check asks only for more than 300.
            final int harvest = TFCComposting.lootMultiplier(random, 99);
            assertTrue(harvest >= 1 && harvest <= 4);
            skilled += harvest;
        }
        assertEquals(200, unskilled);
        assertTrue(skilled > 300);
        // isComposter rejects a null position before it looks at the level.
        assertFalse(TFCComposting.isComposter(world.level, null));
    }
}
