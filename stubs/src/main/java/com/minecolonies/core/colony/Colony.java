/* Stand-in for MineColonies' colony: its level and its huts. */
package com.minecolonies.core.colony;

import java.util.HashMap;
import java.util.Map;

import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.colony.buildings.IBuilding;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Colony
{
    private final int id;
    private final Level world;
    private final Map<BlockPos, IBuilding> buildings = new HashMap<>();

    public Colony(final int id, final Level world)
    {
        this.id = id;
        this.world = world;
        IColonyManager.getInstance().addColony(this);
    }

    public int getID() { return id; }
    public Level getWorld() { return world; }
    public IBuilding getBuilding(final BlockPos pos) { return buildings.get(pos); }
    public void addBuilding(final IBuilding building) { buildings.put(building.getPosition(), building); }
}
