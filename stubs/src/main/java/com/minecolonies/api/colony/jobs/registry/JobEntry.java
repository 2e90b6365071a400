/* Stand-in for MineColonies' job registry entry: its id and how to make the job. */
package com.minecolonies.api.colony.jobs.registry;

import java.util.function.Function;

import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.core.colony.CitizenData;
import com.minecolonies.core.colony.jobs.AbstractJob;

import net.minecraft.resources.ResourceLocation;

public final class JobEntry
{
    private final ResourceLocation key;
    private final Function<CitizenData, ? extends AbstractJob<?, ?>> producer;

    public JobEntry(final ResourceLocation key, final Function<CitizenData, ? extends AbstractJob<?, ?>> producer)
    {
        this.key = key;
        this.producer = producer;
    }

    public ResourceLocation getKey() { return key; }

    public IJob<?> produceJob(final CitizenData citizen)
    {
        final AbstractJob<?, ?> job = producer.apply(citizen);
        job.setEntry(this);
        if (citizen != null)
        {
            citizen.setJob(job);
        }
        return job;
    }
}
