/* Stand-in for Firmalife's oven bottom: its fuel slots, lit by light(). */
package com.eerussianguy.firmalife.common.blockentities;

import com.eerussianguy.firmalife.common.blocks.FLBlocks;

import net.dries007.tfc.common.blockentities.InventoryBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.items.ItemStackHandler;

public class OvenBottomBlockEntity extends InventoryBlockEntity<ItemStackHandler>
{
    public OvenBottomBlockEntity(final BlockPos pos, final BlockState state)
    {
        super(FLBlocks.OVEN_BOTTOM_ENTITY, pos, state, new ItemStackHandler(4));
    }

    /** Lights the oven when it holds fuel; false when it has none or burns already. */
    public boolean light(final BlockState state)
    {
        boolean fuel = false;
        for (int i = 0; i < inventory.getSlots(); i++)
        {
            fuel |= !inventory.getStackInSlot(i).isEmpty();
        }
        if (!fuel || state.getValue(BlockStateProperties.LIT))
        {
            return false;
        }
        level.setBlockAndUpdate(getBlockPos(), state.setValue(BlockStateProperties.LIT, true));
        return true;
    }
}
