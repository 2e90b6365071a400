/* Stand-in for MineColonies' farm field: where it lies and which seed it grows. */
package com.minecolonies.core.colony.buildingextensions;

import com.minecolonies.api.colony.buildingextensions.IBuildingExtension;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

public class FarmField implements IBuildingExtension
{
    private final BlockPos position;
    private ItemStack seed = ItemStack.EMPTY;

    public FarmField(final BlockPos position)
    {
        this.position = position;
    }

    @Override public BlockPos getPosition() { return position; }
    public ItemStack getSeed() { return seed; }
    public void setSeed(final ItemStack seed) { this.seed = seed; }
}
