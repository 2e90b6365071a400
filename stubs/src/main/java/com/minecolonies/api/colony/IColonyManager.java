/* Stand-in for MineColonies' colony manager: the colonies and the compatibility manager. */
package com.minecolonies.api.colony;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.minecolonies.api.compatibility.ICompatibilityManager;
import com.minecolonies.core.colony.Colony;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public interface IColonyManager
{
    IColonyManager INSTANCE = new IColonyManager()
    {
        // Colonies are kept in one map keyed by id alone, with no dimension, unlike MineColonies,
        // which finds a colony by its id together with its world or dimension.
        private final Map<Integer, Colony> colonies = new HashMap<>();
        private final Map<Block, ItemStack> leafToSapling = new LinkedHashMap<>();
        private final ICompatibilityManager compatibility = new ICompatibilityManager()
        {
            @Override public void connectLeafToSapling(final Block leaf, final ItemStack sapling) { leafToSapling.put(leaf, sapling); }
            @Override public ItemStack getSaplingForLeaf(final Block leaf) { return leafToSapling.getOrDefault(leaf, ItemStack.EMPTY); }
            @Override public Map<Block, ItemStack> getLeafToSaplings() { return Collections.unmodifiableMap(leafToSapling); }
        };

        @Override public ICompatibilityManager getCompatibilityManager() { return compatibility; }
        @Override public void addColony(final Colony colony) { colonies.put(colony.getID(), colony); }
        @Override public Colony getColonyByID(final int id) { return colonies.get(id); }
    };

    static IColonyManager getInstance() { return INSTANCE; }

    ICompatibilityManager getCompatibilityManager();

    void addColony(Colony colony);

    Colony getColonyByID(int id);
}
