/* Stand-in for MineColonies' crusher AI: grinds its recipe at the hut. */
package com.minecolonies.core.entity.ai.workers.crafting;

import java.util.List;

import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingCrusher;
import com.minecolonies.core.colony.jobs.JobCrusher;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.minecolonies.core.network.messages.client.LocalizedParticleEffectMessage;
import com.minecolonies.core.util.WorkerUtil;
import com.minecolonies.core.util.citizenutils.CitizenItemUtils;

import net.minecraft.world.item.ItemStack;

public class EntityAIWorkCrusher extends AbstractEntityAICrafting<JobCrusher, BuildingCrusher>
{
    private LocalizedParticleEffectMessage lastParticles;

    public EntityAIWorkCrusher(final JobCrusher job)
    {
        super(job);
    }

    public LocalizedParticleEffectMessage getLastParticles() { return lastParticles; }

    public IAIState crush()
    {
        if (!walkToBuilding())
        {
            return getState();
        }
        WorkerUtil.faceBlock(building.getPosition(), worker);
        if (currentRecipeStorage == null)
        {
            return AIWorkerState.START_WORKING;
        }
        final ItemStack result = currentRecipeStorage.getPrimaryOutput();
        if (currentRecipeStorage.fullfillRecipe(null, List.of(worker.getInventoryCitizen())))
        {
            lastParticles = new LocalizedParticleEffectMessage(result.copy(), building.getPosition());
            job.playSound(building.getPosition(), (EntityCitizen) worker);
            incrementActionsDone();
        }
        return AIWorkerState.START_WORKING;
    }

    public IAIState craft()
    {
        if (!walkToBuilding())
        {
            return getState();
        }
        CitizenItemUtils.hitBlockWithToolInHand(worker, building.getPosition());
        return AIWorkerState.CRAFT;
    }
}
