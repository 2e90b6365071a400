/* Stand-in for MineColonies' statistics module: named counters. */
package com.minecolonies.core.colony.buildings.modules;

import java.util.HashMap;
import java.util.Map;

public class BuildingStatisticsModule extends AbstractBuildingModule
{
    private final Map<String, Integer> stats = new HashMap<>();

    public void incrementBy(final String stat, final int count) { stats.merge(stat, count, Integer::sum); }
    public int get(final String stat) { return stats.getOrDefault(stat, 0); }
}
