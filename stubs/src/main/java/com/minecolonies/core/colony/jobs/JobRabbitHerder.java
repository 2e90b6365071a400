/* Stand-in for MineColonies' RabbitHerder job. */
package com.minecolonies.core.colony.jobs;

import com.minecolonies.core.colony.CitizenData;

public class JobRabbitHerder extends AbstractJob<Object, JobRabbitHerder>
{
    public JobRabbitHerder(final CitizenData citizen)
    {
        super(citizen);
    }
}
