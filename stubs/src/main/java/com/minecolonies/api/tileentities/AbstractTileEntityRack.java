/* Stand-in for MineColonies' rack: a block entity whose inventory holds a hut's goods. */
package com.minecolonies.api.tileentities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.ItemStackHandler;

public abstract class AbstractTileEntityRack extends BlockEntity
{
    protected final RackInventory inventory = new RackInventory(27);

    protected AbstractTileEntityRack(final BlockEntityType<?> type, final BlockPos pos, final BlockState state)
    {
        super(type, pos, state);
    }

    public RackInventory getInventory() { return inventory; }

    @Override
    @SuppressWarnings("unchecked")
    public <T, C> T getCapability(final BlockCapability<T, C> capability, final C context)
    {
        return capability == Capabilities.ItemHandler.BLOCK ? (T) inventory : null;
    }

    public static class RackInventory extends ItemStackHandler
    {
        public RackInventory(final int size)
        {
            super(size);
        }
    }
}
