/* Stand-in for MineColonies' Glassblower hut. */
package com.minecolonies.core.colony.buildings.workerbuildings;

import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;

import net.minecraft.core.BlockPos;

public class BuildingGlassblower extends AbstractBuilding
{
    public BuildingGlassblower(final Colony colony, final BlockPos pos)
    {
        super(colony, pos);
    }
}
