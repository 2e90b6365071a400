/* Stand-in for MineColonies' crafting AI: the recipe and request being worked. */
package com.minecolonies.core.entity.ai.workers.crafting;

import java.util.function.Predicate;

import com.minecolonies.api.colony.requestsystem.request.Request;
import com.minecolonies.api.colony.requestsystem.requestable.crafting.PublicCrafting;
import com.minecolonies.api.crafting.IRecipeStorage;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.api.util.Tuple;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.jobs.AbstractJobCrafter;
import com.minecolonies.core.entity.ai.workers.AbstractEntityAIBasic;

import net.minecraft.world.item.ItemStack;

public abstract class AbstractEntityAICrafting<J extends AbstractJobCrafter<?, J>, B extends AbstractBuilding> extends AbstractEntityAIBasic<J, B>
{
    public IRecipeStorage currentRecipeStorage;
    public Request<PublicCrafting> currentRequest;
    public Tuple<Predicate<ItemStack>, Integer> needsCurrently;

    protected AbstractEntityAICrafting(final J job)
    {
        super(job);
    }

    /** Ends the task: the request is done and the counters start over. */
    protected IAIState finalizeCraftingTask()
    {
        currentRequest = null;
        currentRecipeStorage = null;
        job.setCraftCounter(0);
        job.setMaxCraftingCount(0);
        return AIWorkerState.START_WORKING;
    }
}
