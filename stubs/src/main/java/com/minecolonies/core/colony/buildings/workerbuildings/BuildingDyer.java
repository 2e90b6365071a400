/* Stand-in for MineColonies' Dyer hut. */
package com.minecolonies.core.colony.buildings.workerbuildings;

import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;

import net.minecraft.core.BlockPos;

public class BuildingDyer extends AbstractBuilding
{
    public BuildingDyer(final Colony colony, final BlockPos pos)
    {
        super(colony, pos);
    }
}
