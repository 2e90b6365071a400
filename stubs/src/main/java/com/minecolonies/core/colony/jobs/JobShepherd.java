/* Stand-in for MineColonies' Shepherd job. */
package com.minecolonies.core.colony.jobs;

import com.minecolonies.core.colony.CitizenData;

public class JobShepherd extends AbstractJob<Object, JobShepherd>
{
    public JobShepherd(final CitizenData citizen)
    {
        super(citizen);
    }
}
