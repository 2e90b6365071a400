/* Stand-in for MineColonies' worker AI base: the job, its citizen and the level. */
package com.minecolonies.core.entity.ai.workers;

import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;

import net.minecraft.world.level.Level;

public abstract class AbstractAISkeleton<J extends IJob<?>>
{
    protected final J job;
    protected final AbstractEntityCitizen worker;
    protected final Level world;
    /**
     * Fixed at INIT in this stub; MineColonies' worker AI changes its state as it runs.
     */
    private final IAIState state = AIWorkerState.INIT;

    protected AbstractAISkeleton(final J job)
    {
        this.job = job;
        this.worker = job.getCitizen().getEntity();
        this.world = worker.level();
    }

    public IAIState getState() { return state; }
}
