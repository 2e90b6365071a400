/* Stand-in for MineColonies' StatsUtil: counts into the building's statistics module. */
package com.minecolonies.api.util;

import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.core.colony.buildings.modules.BuildingModules;
import com.minecolonies.core.colony.buildings.modules.BuildingStatisticsModule;

import net.minecraft.world.item.ItemStack;

public final class StatsUtil
{
    private StatsUtil() {}

    public static void trackStat(final IBuilding building, final String stat, final int count)
    {
        final BuildingStatisticsModule stats = building.getModule(BuildingModules.STATS_MODULE);
        if (stats != null)
        {
            stats.incrementBy(stat, count);
        }
    }

    public static void trackStatByName(final IBuilding building, final String stat, final String name, final int count)
    {
        trackStat(building, stat + ";" + name, count);
    }

    public static void trackStatByStack(final IBuilding building, final String stat, final ItemStack stack, final int count)
    {
        trackStatByName(building, stat, stack.getDescriptionId(), count);
    }
}
