/* Stand-in for MineColonies' SwineHerder job. */
package com.minecolonies.core.colony.jobs;

import com.minecolonies.core.colony.CitizenData;

public class JobSwineHerder extends AbstractJob<Object, JobSwineHerder>
{
    public JobSwineHerder(final CitizenData citizen)
    {
        super(citizen);
    }
}
