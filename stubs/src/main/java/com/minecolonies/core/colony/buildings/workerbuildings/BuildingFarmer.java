/* Stand-in for MineColonies' farmer hut: it owns farm fields. */
package com.minecolonies.core.colony.buildings.workerbuildings;

import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.buildings.modules.BuildingExtensionsModule;

import net.minecraft.core.BlockPos;

public class BuildingFarmer extends AbstractBuilding
{
    public BuildingFarmer(final Colony colony, final BlockPos pos)
    {
        super(colony, pos);
        registerModule(new BuildingExtensionsModule());
    }
}
