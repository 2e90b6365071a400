/* Stand-in for MineColonies' beekeeper hut: the hives it tends and what it harvests. */
package com.minecolonies.core.colony.buildings.workerbuildings;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;

import net.minecraft.core.BlockPos;

public class BuildingBeekeeper extends AbstractBuilding
{
    private final Set<BlockPos> hives = new LinkedHashSet<>();
    private String harvestTypes = "com.minecolonies.core.apiary.setting.both";

    public BuildingBeekeeper(final Colony colony, final BlockPos pos)
    {
        super(colony, pos);
    }

    /** A live view of the registered hives. */
    public Set<BlockPos> getHives() { return Collections.unmodifiableSet(hives); }
    public void addHive(final BlockPos pos) { hives.add(pos); }
    public void removeHive(final BlockPos pos) { hives.remove(pos); }
    public int getMaximumHives() { return getBuildingLevel() * 2; }
    public String getHarvestTypes() { return harvestTypes; }
    public void setHarvestTypes(final String harvestTypes) { this.harvestTypes = harvestTypes; }
}
