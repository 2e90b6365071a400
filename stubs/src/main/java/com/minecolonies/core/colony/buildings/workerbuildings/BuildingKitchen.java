/* Stand-in for MineColonies' Kitchen hut. */
package com.minecolonies.core.colony.buildings.workerbuildings;

import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;

import net.minecraft.core.BlockPos;

public class BuildingKitchen extends AbstractBuilding
{
    public BuildingKitchen(final Colony colony, final BlockPos pos)
    {
        super(colony, pos);
    }
}
