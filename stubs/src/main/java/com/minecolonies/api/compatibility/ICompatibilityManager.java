/* Stand-in for MineColonies' compatibility manager: which sapling a leaf block gives. */
package com.minecolonies.api.compatibility;

import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public interface ICompatibilityManager
{
    void connectLeafToSapling(Block leaf, ItemStack sapling);

    ItemStack getSaplingForLeaf(Block leaf);

    Map<Block, ItemStack> getLeafToSaplings();
}
