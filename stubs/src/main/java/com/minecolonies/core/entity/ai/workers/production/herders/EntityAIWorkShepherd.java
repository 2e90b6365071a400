/* Stand-in for MineColonies' shepherd AI: shears vanilla sheep. */
package com.minecolonies.core.entity.ai.workers.production.herders;

import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingShepherd;
import com.minecolonies.core.colony.jobs.JobShepherd;

import net.minecraft.world.entity.animal.Sheep;

public class EntityAIWorkShepherd extends AbstractEntityAIHerder<JobShepherd, BuildingShepherd>
{
    public EntityAIWorkShepherd(final JobShepherd job)
    {
        super(job);
    }

    @Override
    public IAIState decideWhatToDo()
    {
        final IAIState result = super.decideWhatToDo();
        return result == AIWorkerState.START_WORKING && building.getSetting(BuildingShepherd.SHEARING).getValue() && findShearableSheep() != null
            ? AIWorkerState.SHEPHERD_SHEAR : result;
    }

    public IAIState shearSheep()
    {
        final Sheep sheep = findShearableSheep();
        if (sheep == null)
        {
            return AIWorkerState.DECIDE;
        }
        if (walkingToAnimal(sheep))
        {
            return getState();
        }
        // Marks the sheep sheared without dropping wool or using shears, unlike vanilla shearing,
        // which drops wool.
        sheep.setSheared(true);
        incrementActionsDoneAndDecSaturation();
        return AIWorkerState.DECIDE;
    }

    protected Sheep findShearableSheep()
    {
        return (Sheep) searchForAnimals(a -> a instanceof Sheep sheep && !sheep.isBaby() && !sheep.isSheared()).stream().findFirst().orElse(null);
    }

    @Override
    public double getButcheringAttackDamage()
    {
        return 1.0;
    }
}
