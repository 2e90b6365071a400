/* Stand-in for MineColonies' Cowboy job. */
package com.minecolonies.core.colony.jobs;

import com.minecolonies.core.colony.CitizenData;

public class JobCowboy extends AbstractJob<Object, JobCowboy>
{
    public JobCowboy(final CitizenData citizen)
    {
        super(citizen);
    }
}
