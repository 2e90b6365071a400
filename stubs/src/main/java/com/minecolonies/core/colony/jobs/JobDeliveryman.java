/* Stand-in for MineColonies' Deliveryman job. */
package com.minecolonies.core.colony.jobs;

import com.minecolonies.core.colony.CitizenData;

public class JobDeliveryman extends AbstractJob<Object, JobDeliveryman>
{
    public JobDeliveryman(final CitizenData citizen)
    {
        super(citizen);
    }
}
