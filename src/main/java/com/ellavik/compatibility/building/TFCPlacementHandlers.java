package com.ellavik.compatibility.building;

import com.ldtteam.structurize.placement.handlers.placement.IPlacementHandler;
import com.ldtteam.structurize.placement.handlers.placement.PlacementHandlers;

import java.util.List;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Builder placement for the TFC machines the glassblower and stone smeltery huts need.
 */
public final class TFCPlacementHandlers
{
    private TFCPlacementHandlers() {}

    public static void register()
    {
        PlacementHandlers.add(new CharcoalForgePlacementHandler());
    }

    /**
     * The charcoal forge has no item of its own: in TFC it is made from a pile of charcoal, so the
     * builder asks for that charcoal and places the forge as the schematic has it.
     */
    private static final class CharcoalForgePlacementHandler implements IPlacementHandler
    {
        /** Charcoal in the pile that a forge is lit from. */
        private static final int CHARCOAL = 7;

        @Override
        public boolean canHandle(final Level world, final BlockPos pos, final BlockState blockState)
        {
            return blockState.is(TFCBlocks.CHARCOAL_FORGE.get());
        }

        @Override
        public ActionProcessingResult handle(final Level world, final BlockPos pos, final BlockState blockState,
                                             final CompoundTag tileEntityData, final boolean complete, final BlockPos centerPos)
        {
            world.setBlockAndUpdate(pos, blockState);
            return ActionProcessingResult.SUCCESS;
        }

        @Override
        public List<ItemStack> getRequiredItems(final Level world, final BlockPos pos, final BlockState blockState,
                                                final CompoundTag tileEntityData, final boolean complete)
        {
            return List.of(new ItemStack(Items.CHARCOAL, CHARCOAL));
        }
    }
}
