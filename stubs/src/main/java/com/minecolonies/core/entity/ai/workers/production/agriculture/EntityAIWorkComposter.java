/* Stand-in for MineColonies' composter AI; its own steps cover the vanilla barrels. */
package com.minecolonies.core.entity.ai.workers.production.agriculture;

import com.minecolonies.api.colony.interactionhandling.ChatPriority;
import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.api.entity.citizen.VisibleCitizenStatus;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingComposter;
import com.minecolonies.core.colony.interactionhandling.StandardInteraction;
import com.minecolonies.core.entity.ai.workers.AbstractEntityAIBasic;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

public class EntityAIWorkComposter extends AbstractEntityAIBasic<IJob<?>, BuildingComposter>
{
    private static final VisibleCitizenStatus COMPOST = new VisibleCitizenStatus("minecolonies:textures/icons/work/composter.png", "com.minecolonies.gui.visiblestatus.composter");

    private BlockPos currentTarget;

    public EntityAIWorkComposter(final IJob<?> job)
    {
        super(job);
    }

    public BlockPos getCurrentTarget() { return currentTarget; }

    public IAIState decideWhatToDo()
    {
        currentTarget = building.getBarrels().isEmpty() ? null : building.getBarrels().get(0);
        return currentTarget == null ? AIWorkerState.IDLE : AIWorkerState.COMPOSTER_FILL;
    }

    public IAIState getMaterials() { return AIWorkerState.START_WORKING; }
    /**
     * This, getMaterials and harvestBarrels do no work and return START_WORKING at once, where
     * MineColonies' composter fetches, fills and empties barrels.
     */
    public IAIState fillBarrels() { return AIWorkerState.START_WORKING; }
    public IAIState harvestBarrels() { return AIWorkerState.START_WORKING; }

    protected void complain()
    {
        worker.getCitizenData().triggerInteraction(new StandardInteraction(
            Component.translatable("com.minecolonies.coremod.entity.composter.noblocks"), ChatPriority.BLOCKING));
    }
}
