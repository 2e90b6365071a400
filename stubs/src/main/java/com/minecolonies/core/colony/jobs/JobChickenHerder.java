/* Stand-in for MineColonies' ChickenHerder job. */
package com.minecolonies.core.colony.jobs;

import com.minecolonies.core.colony.CitizenData;

public class JobChickenHerder extends AbstractJob<Object, JobChickenHerder>
{
    public JobChickenHerder(final CitizenData citizen)
    {
        super(citizen);
    }
}
