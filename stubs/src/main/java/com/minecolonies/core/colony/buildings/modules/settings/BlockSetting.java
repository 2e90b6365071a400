/* Stand-in for MineColonies' block setting. */
package com.minecolonies.core.colony.buildings.modules.settings;

import com.minecolonies.api.colony.buildings.modules.settings.ISetting;

import net.minecraft.world.item.BlockItem;

public class BlockSetting implements ISetting<BlockItem>
{
    private final BlockItem value;

    public BlockSetting(final BlockItem value) { this.value = value; }

    @Override public BlockItem getValue() { return value; }
}
