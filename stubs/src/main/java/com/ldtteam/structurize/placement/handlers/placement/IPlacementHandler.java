/* Stand-in for Structurize's placement handler: how the builder places one kind of block and what it asks for. */
package com.ldtteam.structurize.placement.handlers.placement;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public interface IPlacementHandler
{
    boolean canHandle(Level world, BlockPos pos, BlockState blockState);

    List<ItemStack> getRequiredItems(Level world, BlockPos pos, BlockState blockState, @Nullable CompoundTag tileEntityData, boolean complete);

    /** Places nothing unless the handler says how. */
    default ActionProcessingResult handle(Level world, BlockPos pos, BlockState blockState, @Nullable CompoundTag tileEntityData, boolean complete, BlockPos centerPos)
    {
        return ActionProcessingResult.PASS;
    }

    enum ActionProcessingResult
    {
        PASS, DENY, SUCCESS
    }
}
