/* Stand-in for MineColonies' crusher job. */
package com.minecolonies.core.colony.jobs;

import com.minecolonies.core.colony.CitizenData;
import com.minecolonies.core.entity.ai.workers.crafting.EntityAIWorkCrusher;
import com.minecolonies.core.entity.citizen.EntityCitizen;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;

public class JobCrusher extends AbstractJobCrafter<EntityAIWorkCrusher, JobCrusher>
{
    public JobCrusher(final CitizenData citizen)
    {
        super(citizen);
    }

    /** The grinding sound, at the worker's grinding spot. */
    public void playSound(final BlockPos pos, final EntityCitizen worker)
    {
        worker.queueSound(SoundEvents.GRINDSTONE_USE, pos, 10, 0, 0.5F, 1.0F);
    }
}
