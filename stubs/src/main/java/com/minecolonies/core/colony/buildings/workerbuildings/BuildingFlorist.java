/* Stand-in for MineColonies' Florist hut. */
package com.minecolonies.core.colony.buildings.workerbuildings;

import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;

import net.minecraft.core.BlockPos;

public class BuildingFlorist extends AbstractBuilding
{
    public BuildingFlorist(final Colony colony, final BlockPos pos)
    {
        super(colony, pos);
    }
}
