/* Stand-in for MineColonies' walking: arrived when at or next to the target, else the citizen steps there. */
package com.minecolonies.core.entity.pathfinding.navigation;

import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;

import net.minecraft.core.BlockPos;

public final class EntityNavigationUtils
{
    private EntityNavigationUtils() {}

    public static boolean walkToPos(final AbstractEntityCitizen citizen, final BlockPos target, final int range, final boolean safe)
    {
        final BlockPos at = citizen.blockPosition();
        if (Math.abs(at.getX() - target.getX()) <= range && Math.abs(at.getY() - target.getY()) <= range && Math.abs(at.getZ() - target.getZ()) <= range)
        {
            return true;
        }
        // Teleports the citizen at once, unlike MineColonies, which paths it there over many
        // ticks.
        citizen.setPos(target);
        return false;
    }

    public static boolean walkToBuilding(final AbstractEntityCitizen citizen, final IBuilding building)
    {
        return walkToPos(citizen, building.getPosition(), 1, true);
    }
}
