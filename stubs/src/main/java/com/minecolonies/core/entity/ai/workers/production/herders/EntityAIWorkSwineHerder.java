/* Stand-in for MineColonies' swine herder AI. */
package com.minecolonies.core.entity.ai.workers.production.herders;

import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.jobs.JobSwineHerder;

import net.minecraft.world.item.Items;

public class EntityAIWorkSwineHerder extends AbstractEntityAIHerder<JobSwineHerder, AbstractBuilding>
{
    public EntityAIWorkSwineHerder(final JobSwineHerder job)
    {
        super(job);
    }

    @Override
    public double getButcheringAttackDamage()
    {
        return 1.0;
    }

    /** The worker shows a carrot while it carries one. */
    public void updateRenderMetaData()
    {
        worker.setRenderMetadata(worker.getCitizenInventoryHandler().hasItemInInventory(Items.CARROT) ? "carrot" : "");
    }
}
