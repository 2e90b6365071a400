/* Stand-in for MineColonies' Miner job. */
package com.minecolonies.core.colony.jobs;

import com.minecolonies.core.colony.CitizenData;

public class JobMiner extends AbstractJob<Object, JobMiner>
{
    public JobMiner(final CitizenData citizen)
    {
        super(citizen);
    }
}
