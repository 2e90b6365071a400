/* Stand-in for MineColonies' StoneSmeltery hut. */
package com.minecolonies.core.colony.buildings.workerbuildings;

import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;

import net.minecraft.core.BlockPos;

public class BuildingStoneSmeltery extends AbstractBuilding
{
    public BuildingStoneSmeltery(final Colony colony, final BlockPos pos)
    {
        super(colony, pos);
    }
}
