/* Stand-in for MineColonies' building extension (a field owned by a hut). */
package com.minecolonies.api.colony.buildingextensions;

import net.minecraft.core.BlockPos;

public interface IBuildingExtension
{
    BlockPos getPosition();
}
