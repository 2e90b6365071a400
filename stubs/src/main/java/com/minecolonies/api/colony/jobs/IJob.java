/* Stand-in for MineColonies' job. */
package com.minecolonies.api.colony.jobs;

import com.minecolonies.api.colony.jobs.registry.JobEntry;
import com.minecolonies.core.colony.CitizenData;

public interface IJob<AI>
{
    JobEntry getJobRegistryEntry();

    CitizenData getCitizen();
}
