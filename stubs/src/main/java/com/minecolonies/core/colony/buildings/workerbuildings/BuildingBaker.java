/* Stand-in for MineColonies' Baker hut. */
package com.minecolonies.core.colony.buildings.workerbuildings;

import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;

import net.minecraft.core.BlockPos;

public class BuildingBaker extends AbstractBuilding
{
    public BuildingBaker(final Colony colony, final BlockPos pos)
    {
        super(colony, pos);
    }
}
