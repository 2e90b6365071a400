/* Stand-in for MineColonies' herding module: which animals a herder's job tends, and with what food. */
package com.minecolonies.core.colony.buildings.modules;

import java.util.List;

import com.minecolonies.api.colony.jobs.registry.JobEntry;
import com.minecolonies.api.crafting.ItemStorage;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;

public class AnimalHerdingModule extends AbstractBuildingModule
{
    private final JobEntry jobEntry;
    private final EntityType<?> animalType;
    private final List<ItemStorage> breedingItems;

    public AnimalHerdingModule(final JobEntry jobEntry, final EntityType<?> animalType, final List<ItemStorage> breedingItems)
    {
        this.jobEntry = jobEntry;
        this.animalType = animalType;
        this.breedingItems = breedingItems;
    }

    public boolean isCompatible(final Animal animal)
    {
        return animal.getType() == animalType;
    }

    public List<ItemStorage> getBreedingItems() { return breedingItems; }
}
