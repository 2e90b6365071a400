/* Stand-in for MineColonies' rabbit herder AI. */
package com.minecolonies.core.entity.ai.workers.production.herders;

import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.jobs.JobRabbitHerder;

public class EntityAIWorkRabbitHerder extends AbstractEntityAIHerder<JobRabbitHerder, AbstractBuilding>
{
    public EntityAIWorkRabbitHerder(final JobRabbitHerder job)
    {
        super(job);
    }
}
