/* Stand-in for MineColonies' chicken herder AI. */
package com.minecolonies.core.entity.ai.workers.production.herders;

import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingChickenHerder;
import com.minecolonies.core.colony.jobs.JobChickenHerder;

public class EntityAIWorkChickenHerder extends AbstractEntityAIHerder<JobChickenHerder, BuildingChickenHerder>
{
    public EntityAIWorkChickenHerder(final JobChickenHerder job)
    {
        super(job);
    }

    @Override
    public IAIState breedAnimals()
    {
        return super.breedAnimals();
    }
}
