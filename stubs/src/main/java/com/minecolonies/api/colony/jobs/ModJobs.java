/* Stand-in for MineColonies' job registry entries used here. */
package com.minecolonies.api.colony.jobs;

import com.minecolonies.api.colony.jobs.registry.JobEntry;
import com.minecolonies.core.colony.jobs.JobChickenHerder;
import com.minecolonies.core.colony.jobs.JobCowboy;
import com.minecolonies.core.colony.jobs.JobCrusher;
import com.minecolonies.core.colony.jobs.JobDeliveryman;
import com.minecolonies.core.colony.jobs.JobMiner;
import com.minecolonies.core.colony.jobs.JobRabbitHerder;
import com.minecolonies.core.colony.jobs.JobShepherd;
import com.minecolonies.core.colony.jobs.JobSwineHerder;

import net.minecraft.resources.ResourceLocation;

public final class ModJobs
{
    public static final ResourceLocation MINER_ID = id("miner");
    public static final ResourceLocation DELIVERY_ID = id("deliveryman");

    /**
     * These entries are plain objects made when the class loads and held in no registry, while
     * MineColonies keeps each job as a registry holder.
     */
    public static final JobEntry miner = new JobEntry(MINER_ID, JobMiner::new);
    public static final JobEntry delivery = new JobEntry(DELIVERY_ID, JobDeliveryman::new);
    public static final JobEntry shepherd = new JobEntry(id("shepherd"), JobShepherd::new);
    public static final JobEntry cowboy = new JobEntry(id("cowboy"), JobCowboy::new);
    public static final JobEntry swineHerder = new JobEntry(id("swineherder"), JobSwineHerder::new);
    public static final JobEntry chickenHerder = new JobEntry(id("chickenherder"), JobChickenHerder::new);
    public static final JobEntry rabbitHerder = new JobEntry(id("rabbitherder"), JobRabbitHerder::new);
    public static final JobEntry crusher = new JobEntry(id("crusher"), JobCrusher::new);

    private ModJobs() {}

    private static ResourceLocation id(final String name)
    {
        return ResourceLocation.fromNamespaceAndPath("minecolonies", name);
    }
}
