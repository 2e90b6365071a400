/* Stand-in for MineColonies' farmer AI; its own steps cover vanilla farmland. */
package com.minecolonies.core.entity.ai.workers.production.agriculture;

import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.core.colony.buildingextensions.FarmField;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingFarmer;
import com.minecolonies.core.entity.ai.workers.AbstractEntityAIBasic;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public class EntityAIWorkFarmer extends AbstractEntityAIBasic<IJob<?>, BuildingFarmer>
{
    private boolean didWork;

    public EntityAIWorkFarmer(final IJob<?> job)
    {
        super(job);
    }

    public AbstractEntityCitizen getCitizen() { return worker; }
    public boolean didWork() { return didWork; }

    public BlockPos findPlantableSurface(final BlockPos position, final FarmField farmField)
    {
        return world.getBlockState(position).is(Blocks.FARMLAND) && world.isEmptyBlock(position.above()) ? position : null;
    }

    public void createCorrectFarmlandForSeed(final ItemStack seed, final BlockPos pos)
    {
        world.setBlockAndUpdate(pos, Blocks.FARMLAND.defaultBlockState());
    }

    /** Vanilla crops are not grown here, so no vanilla crop is ever ripe. */
    public BlockPos findHarvestableSurface(final BlockPos position)
    {
        return null;
    }

    public IAIState workAtField()
    {
        // Does no field work and goes back to deciding, where MineColonies' farmer hoes, plants
        // and harvests its fields.
        return AIWorkerState.DECIDE;
    }

    public boolean harvestIfAble(final BlockPos position)
    {
        // No surface is ever harvestable in this stub, so this reports true without mining
        // anything.
        return findHarvestableSurface(position) == null || mineBlock(position.above());
    }

    public IAIState canGoPlanting(final FarmField farmField)
    {
        if (!worker.getCitizenInventoryHandler().hasItemInInventory(farmField.getSeed().getItem()))
        {
            checkIfRequestForItemExistOrCreateAsync(farmField.getSeed(), farmField.getSeed().getMaxStackSize(), 1);
            return AIWorkerState.START_WORKING;
        }
        return AIWorkerState.FARMER_PLANT;
    }

    public boolean plantCrop(final ItemStack item, final BlockPos position)
    {
        final int slot = worker.getCitizenInventoryHandler().findFirstSlotInInventoryWith(item.getItem());
        if (slot == -1 || !(item.getItem() instanceof BlockItem seed))
        {
            return false;
        }
        world.setBlockAndUpdate(position.above(), seed.getBlock().defaultBlockState());
        getInventory().extractItem(slot, 1, false);
        didWork = true;
        return true;
    }
}
