/* Stand-in for MineColonies' beekeeper AI; its own steps cover vanilla beehives. */
package com.minecolonies.core.entity.ai.workers.production.agriculture;

import java.util.ArrayList;

import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.api.equipment.ModEquipmentTypes;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingBeekeeper;
import com.minecolonies.core.entity.ai.workers.AbstractEntityAIBasic;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;

public class EntityAIWorkBeekeeper extends AbstractEntityAIBasic<IJob<?>, BuildingBeekeeper>
{
    public EntityAIWorkBeekeeper(final IJob<?> job)
    {
        super(job);
    }

    /** The first registered hive with bees; positions that hold no hive any more are dropped. */
    protected BlockPos getHiveToHarvest()
    {
        for (final BlockPos pos : new ArrayList<>(building.getHives()))
        {
            if (!(world.getBlockEntity(pos) instanceof BeehiveBlockEntity hive))
            {
                building.removeHive(pos);
            }
            else if (hive.getOccupantCount() > 0)
            {
                // A hive is picked here for holding bees, though vanilla only yields honeycomb
                // from a hive at full honey level.
                return pos;
            }
        }
        return null;
    }

    public int getBeesInHives()
    {
        int bees = 0;
        for (final BlockPos pos : building.getHives())
        {
            if (world.getBlockEntity(pos) instanceof BeehiveBlockEntity hive)
            {
                bees += hive.getOccupantCount();
            }
        }
        return bees;
    }

    /** Vanilla hives are worked with shears. */
    public IAIState prepareForHerding()
    {
        return equipTool(InteractionHand.MAIN_HAND, ModEquipmentTypes.shears.get()) ? AIWorkerState.DECIDE : AIWorkerState.PREPARING;
    }

    public IAIState harvestHoney()
    {
        final BlockPos hive = getHiveToHarvest();
        if (hive == null)
        {
            return AIWorkerState.DECIDE;
        }
        if (!walkToWorkPos(hive))
        {
            return getState();
        }
        // Only counts the action, taking no honey or honeycomb and leaving the hive's honey level
        // as it was.
        incrementActionsDoneAndDecSaturation();
        return AIWorkerState.START_WORKING;
    }
}
