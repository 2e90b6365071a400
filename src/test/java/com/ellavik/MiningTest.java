/*
 * Checks three TFC changes to MineColonies mining work. A new miner hut takes its fill-block
 * setting from the rock in TFC chunk data, and the structure miner places two stacked slabs as one
 * double slab. Miners and couriers also relight dead TFC torches near them, while other workers
 * leave them alone. Each test builds huts and citizens in a shared Colonies world, sets chunk data
 * or blocks directly, and then reads the resulting setting or blocks.
 */
package com.ellavik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minecolonies.api.colony.jobs.ModJobs;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingMiner;
import com.minecolonies.core.entity.ai.workers.production.EntityAIStructureMiner;
import com.minecolonies.core.entity.citizen.EntityCitizen;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.blocks.rock.Rock;
import net.dries007.tfc.world.chunkdata.ChunkData;
import net.dries007.tfc.world.chunkdata.RockData;
import net.dries007.tfc.world.settings.RockSettings;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.junit.jupiter.api.Test;

/** Miners' fill block, slabs and torches, and couriers' torches. */
class MiningTest
{
    private final Colonies world = new Colonies();

    /**
     * Returns the cobble slab of the given rock from TFC's rock decorations.
     */
    private static SlabBlock slab(final Rock rock)
    {
        return TFCBlocks.ROCK_DECORATIONS.get(rock).get(Rock.BlockType.COBBLE).slab().get();
    }

    @Test
    void minerFillsWithTheLocalCobbleSlab()
    {
        // Chunk (0,0) is given limestone raw and cobble blocks, so a miner hut built afterwards
        // takes the limestone cobble slab as its fill block.
        world.generator.setChunkData(0, 0, new ChunkData(new RockData(new RockSettings(
            TFCBlocks.ROCK_BLOCKS.get(Rock.LIMESTONE).get(Rock.BlockType.RAW).get(), TFCBlocks.ROCK_BLOCKS.get(Rock.LIMESTONE).get(Rock.BlockType.COBBLE).get()))));
        assertEquals(slab(Rock.LIMESTONE).asItem(), world.hut(BuildingMiner::new, 1).getSetting(BuildingMiner.FILL_BLOCK).getValue());
        // Where TFC made no chunk data, the miner keeps its own fill block.
        world.generator.setChunkData(0, 0, ChunkData.EMPTY);
        assertEquals(Items.COBBLESTONE, world.hut(BuildingMiner::new, 1).getSetting(BuildingMiner.FILL_BLOCK).getValue());
    }

    @Test
    void minerPlacesDoubleSlabWhenItCarriesTwo()
    {
        final EntityCitizen worker = world.worker(world.hut(BuildingMiner::new, 1), Colonies.Work::new, 0, 0);
        final EntityAIStructureMiner ai = new EntityAIStructureMiner(worker.getCitizenData().getJob());
        final SlabBlock slab = slab(Rock.GRANITE);
        // Slot 0 holds 1 slab and slot 3 holds 2, 3 in all. The first placement uses 2 for a
        // double slab, the second uses the last one for a bottom slab, and the third finds none
        // and leaves the block empty.
        worker.getInventoryCitizen().insertItem(0, new ItemStack(slab, 1), false);
        worker.getInventoryCitizen().insertItem(3, new ItemStack(slab, 2), false);
        final BlockPos first = new BlockPos(2, 60, 0);
        final BlockPos second = new BlockPos(3, 60, 0);
        final BlockPos third = new BlockPos(4, 60, 0);

        ai.setBlockFromInventory(first, slab);
        assertEquals(SlabType.DOUBLE, world.level.getBlockState(first).getValue(SlabBlock.TYPE));
        ai.setBlockFromInventory(second, slab);
        assertEquals(SlabType.BOTTOM, world.level.getBlockState(second).getValue(SlabBlock.TYPE));
        ai.setBlockFromInventory(third, slab);
        assertTrue(world.level.isEmptyBlock(third));
        assertEquals(0, Colonies.count(worker.getInventoryCitizen(), slab.asItem()));
    }

    @Test
    void minersAndCouriersRelightTfcTorches()
    {
        final BuildingMiner hut = world.hut(BuildingMiner::new, 1);
        // The mine, farm and road are far apart, so each dead torch is close to only one citizen.
        final BlockPos mine = new BlockPos(1000, 10, 1000);
        final BlockPos standing = mine.offset(1, 0, 0);
        final BlockPos wall = mine.offset(2, 1, 0);
        world.place(standing, TFCBlocks.DEAD_TORCH.get());
        // The wall torch faces east, and relighting must keep that facing.
        world.level.setBlockAndUpdate(wall, TFCBlocks.DEAD_WALL_TORCH.get().defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, Direction.EAST));
        final BlockPos farm = new BlockPos(2000, 10, 2000);
        world.place(farm.above(), TFCBlocks.DEAD_TORCH.get());

        // The miner and courier get their jobs from the ModJobs producers. The farmer has the test
        // Work job, and its torch staying dead shows other jobs do not relight.
        final EntityCitizen miner = world.worker(hut, ModJobs.miner::produceJob, 0, 0);
        miner.setPos(mine);
        final EntityCitizen courier = world.worker(hut, ModJobs.delivery::produceJob, 0, 0);
        final BlockPos road = new BlockPos(3000, 10, 3000);
        courier.setPos(road);
        world.place(road.above(), TFCBlocks.DEAD_TORCH.get());
        final EntityCitizen farmer = world.worker(hut, Colonies.Work::new, 0, 0);
        farmer.setPos(farm);
        // Each citizen steps 21 times, which is enough here for the relighting to happen.
        for (int tick = 0; tick < 21; tick++)
        {
            miner.aiStep();
            courier.aiStep();
            farmer.aiStep();
        }

        assertEquals(TFCBlocks.TORCH.get(), world.level.getBlockState(standing).getBlock());
        assertEquals(TFCBlocks.WALL_TORCH.get(), world.level.getBlockState(wall).getBlock());
        assertEquals(Direction.EAST, world.level.getBlockState(wall).getValue(HorizontalDirectionalBlock.FACING));
        assertEquals(TFCBlocks.TORCH.get(), world.level.getBlockState(road.above()).getBlock());
        assertEquals(TFCBlocks.DEAD_TORCH.get(), world.level.getBlockState(farm.above()).getBlock());
    }
}
