/* Stand-in for MineColonies' chicken herder hut. */
package com.minecolonies.core.colony.buildings.workerbuildings;

import java.util.List;

import com.minecolonies.api.colony.jobs.ModJobs;
import com.minecolonies.api.crafting.ItemStorage;
import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.buildings.modules.AnimalHerdingModule;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;

public class BuildingChickenHerder extends AbstractBuilding
{
    public BuildingChickenHerder(final Colony colony, final BlockPos pos)
    {
        super(colony, pos);
        registerModule(new AnimalHerdingModule(ModJobs.chickenHerder, EntityType.CHICKEN, List.of(new ItemStorage(Items.WHEAT_SEEDS))));
    }
}
