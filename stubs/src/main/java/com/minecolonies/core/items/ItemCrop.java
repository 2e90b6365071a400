/* Stand-in for MineColonies' crop seed item. */
package com.minecolonies.core.items;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

public class ItemCrop extends BlockItem
{
    public ItemCrop(final Block block, final Properties properties)
    {
        super(block, properties);
    }
}
