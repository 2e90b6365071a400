/* Stand-in for MineColonies' Crusher hut. */
package com.minecolonies.core.colony.buildings.workerbuildings;

import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;

import net.minecraft.core.BlockPos;

public class BuildingCrusher extends AbstractBuilding
{
    public BuildingCrusher(final Colony colony, final BlockPos pos)
    {
        super(colony, pos);
    }
}
