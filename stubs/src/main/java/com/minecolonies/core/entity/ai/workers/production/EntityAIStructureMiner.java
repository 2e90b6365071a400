/* Stand-in for MineColonies' miner AI: places blocks from its inventory. */
package com.minecolonies.core.entity.ai.workers.production;

import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.util.WorldUtil;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingMiner;
import com.minecolonies.core.entity.ai.workers.AbstractEntityAIBasic;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

public class EntityAIStructureMiner extends AbstractEntityAIBasic<IJob<?>, BuildingMiner>
{
    public EntityAIStructureMiner(final IJob<?> job)
    {
        super(job);
    }

    public void setBlockFromInventory(final BlockPos location, final Block block)
    {
        final int slot = worker.getCitizenInventoryHandler().findFirstSlotInInventoryWith(block);
        if (slot != -1 && WorldUtil.setBlockState(world, location, block.defaultBlockState()))
        {
            getInventory().extractItem(slot, 1, false);
        }
    }
}
