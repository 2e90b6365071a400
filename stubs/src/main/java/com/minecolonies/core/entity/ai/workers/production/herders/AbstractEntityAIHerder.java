/* Stand-in for MineColonies' herder AI: finds, feeds and butchers the hut's animals. */
package com.minecolonies.core.entity.ai.workers.production.herders;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.crafting.ItemStorage;
import com.minecolonies.api.entity.ai.statemachine.states.AIWorkerState;
import com.minecolonies.api.entity.ai.statemachine.states.IAIState;
import com.minecolonies.api.util.InventoryUtils;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.buildings.modules.AnimalHerdingModule;
import com.minecolonies.core.entity.ai.workers.AbstractEntityAIBasic;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractEntityAIHerder<J extends IJob<?>, B extends AbstractBuilding> extends AbstractEntityAIBasic<J, B>
{
    /** How far from the hut the herder looks for its animals. */
    private static final int RANGE = 20;

    protected AnimalHerdingModule current_module;

    protected AbstractEntityAIHerder(final J job)
    {
        super(job);
    }

    public IAIState decideWhatToDo()
    {
        current_module = building.getFirstModuleOccurance(AnimalHerdingModule.class);
        return AIWorkerState.START_WORKING;
    }

    public List<? extends Animal> searchForAnimals(final Predicate<Animal> predicate)
    {
        return world.getEntitiesOfClass(Animal.class, building.getPosition(), RANGE).stream().filter(predicate).toList();
    }

    /** True while the herder is still on its way. */
    public boolean walkingToAnimal(final Animal animal)
    {
        return !walkToWorkPos(animal.blockPosition());
    }

    /** Puts the first of the items that the inventory holds into the hand. */
    public boolean equipItem(final InteractionHand hand, final List<ItemStorage> items)
    {
        for (final ItemStorage item : items)
        {
            final int slot = InventoryUtils.findFirstSlotInItemHandlerWith(getInventory(), s -> s.is(item.getItem()));
            if (slot != -1)
            {
                worker.setItemInHand(hand, getInventory().getStackInSlot(slot));
                return true;
            }
        }
        return false;
    }

    public IAIState feedAnimal()
    {
        if (current_module == null || !equipItem(InteractionHand.MAIN_HAND, current_module.getBreedingItems()))
        {
            return AIWorkerState.DECIDE;
        }
        final List<? extends Animal> animals = searchForAnimals(current_module::isCompatible);
        final Animal animal = animals.stream().filter(a -> !a.isBaby()).findFirst().orElse(null);
        if (animal == null)
        {
            return AIWorkerState.DECIDE;
        }
        if (walkingToAnimal(animal))
        {
            return getState();
        }
        final ItemStack food = worker.getMainHandItem();
        // Uses up one item without putting the animal in love mode, unlike vanilla feeding.
        food.shrink(1);
        worker.swing(InteractionHand.MAIN_HAND);
        incrementActionsDone();
        return AIWorkerState.DECIDE;
    }

    public IAIState butcherAnimals()
    {
        if (current_module == null)
        {
            return AIWorkerState.DECIDE;
        }
        final List<? extends Animal> animals = searchForAnimals(current_module::isCompatible);
        if (animals.isEmpty())
        {
            return AIWorkerState.DECIDE;
        }
        final Animal animal = animals.get(0);
        if (walkingToAnimal(animal))
        {
            return getState();
        }
        // Removes the animal outright, with no damage, death or drops, where MineColonies' herder
        // attacks it.
        world.removeEntity(animal);
        incrementActionsDoneAndDecSaturation();
        return AIWorkerState.DECIDE;
    }

    public IAIState breedAnimals()
    {
        // Breeds nothing in this stub; MineColonies' herder pairs adults with breeding items.
        return AIWorkerState.DECIDE;
    }

    public double getButcheringAttackDamage()
    {
        return 1.0;
    }

    public List<ItemStorage> getExtraItemsNeeded()
    {
        return new ArrayList<>();
    }
}
