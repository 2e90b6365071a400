/* Stand-in for MineColonies' base job: the citizen holding it and its registry entry. */
package com.minecolonies.core.colony.jobs;

import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.colony.jobs.registry.JobEntry;
import com.minecolonies.core.colony.CitizenData;

public abstract class AbstractJob<AI, J> implements IJob<AI>
{
    private final CitizenData citizen;
    private JobEntry entry;

    protected AbstractJob(final CitizenData citizen)
    {
        this.citizen = citizen;
    }

    @Override public CitizenData getCitizen() { return citizen; }
    @Override public JobEntry getJobRegistryEntry() { return entry; }
    public void setEntry(final JobEntry entry) { this.entry = entry; }
}
