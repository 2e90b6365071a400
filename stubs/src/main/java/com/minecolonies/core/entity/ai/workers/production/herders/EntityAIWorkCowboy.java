/* Stand-in for MineColonies' cattle herder AI. */
package com.minecolonies.core.entity.ai.workers.production.herders;

import java.util.List;

import com.minecolonies.api.crafting.ItemStorage;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingCowboy;
import com.minecolonies.core.colony.jobs.JobCowboy;

public class EntityAIWorkCowboy extends AbstractEntityAIHerder<JobCowboy, BuildingCowboy>
{
    private int milkCoolDown;

    public EntityAIWorkCowboy(final JobCowboy job)
    {
        super(job);
    }

    @Override
    public List<ItemStorage> getExtraItemsNeeded()
    {
        return super.getExtraItemsNeeded();
    }

    /** Vanilla cows are not milked here; the herder waits a while. */
    public IAIState milkCows()
    {
        // Sets a wait and milks nothing, where MineColonies' cowboy fills buckets from cows.
        milkCoolDown = 20;
        return AIWorkerState.DECIDE;
    }

    @Override
    public double getButcheringAttackDamage()
    {
        return 1.0;
    }
}
