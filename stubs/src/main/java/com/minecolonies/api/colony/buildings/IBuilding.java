/* Stand-in for MineColonies' IBuilding: what other code asks of a hut. */
package com.minecolonies.api.colony.buildings;

import java.util.List;

import com.minecolonies.api.colony.buildings.modules.IBuildingModule;
import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.buildings.modules.BuildingModules;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

public interface IBuilding
{
    Colony getColony();

    BlockPos getPosition();

    int getBuildingLevel();

    /** The level a home counts as when choosing its food. */
    int getBuildingLevelEquivalent();

    /** Whether workers of this hut may eat the stack here. */
    boolean canEat(ItemStack stack);

    /** The hut's containers, the hut block first. */
    List<BlockPos> getContainers();

    <M extends IBuildingModule> M getModule(BuildingModules.ModuleProducer<M> producer);
}
