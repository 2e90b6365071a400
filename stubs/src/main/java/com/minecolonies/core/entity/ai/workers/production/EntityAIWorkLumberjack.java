/* Stand-in for MineColonies' forester AI: it readies its hoe for planting saplings. */
package com.minecolonies.core.entity.ai.workers.production;

import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.api.equipment.ModEquipmentTypes;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingLumberjack;
import com.minecolonies.core.entity.ai.workers.AbstractEntityAIBasic;

import net.minecraft.world.InteractionHand;

/**
 * Equips a hoe in this stub, where MineColonies' forester readies an axe for woodcutting.
 */
public class EntityAIWorkLumberjack extends AbstractEntityAIBasic<IJob<?>, BuildingLumberjack>
{
    public EntityAIWorkLumberjack(final IJob<?> job)
    {
        super(job);
    }

    public IAIState prepareForWoodcutting()
    {
        return equipTool(InteractionHand.MAIN_HAND, ModEquipmentTypes.hoe.get()) ? AIWorkerState.START_WORKING : AIWorkerState.PREPARING;
    }
}
