/* Stand-in for Structurize's placement handler: how the builder places one kind of block and what it asks for. */
package com.ldtteam.structurize.placement.handlers.placement;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface IPlacementHandler
{
    boolean canHandle(Level world, BlockPos pos, BlockState state);

    void handle(Level world, BlockPos pos, BlockState state);

    List<ItemStack> getRequiredItems(Level world, BlockPos pos, BlockState state);
}
