/* Stand-in for TFC's bellows: each push heats a forge beside the block below it. */
package net.dries007.tfc.common.blockentities;

import net.dries007.tfc.common.blocks.devices.CharcoalForgeBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BellowsBlockEntity extends BlockEntity
{
    public BellowsBlockEntity(final BlockPos pos, final BlockState state)
    {
        super(TFCBlockEntities.BELLOWS, pos, state);
    }

    public void onRightClick()
    {
        for (final Direction side : Direction.Plane.HORIZONTAL)
        {
            final BlockPos forge = getBlockPos().below().relative(side);
            final BlockState state = level.getBlockState(forge);
            if (state.getBlock() instanceof CharcoalForgeBlock && state.getValue(CharcoalForgeBlock.HEAT) > 0)
            {
                level.setBlockAndUpdate(forge, state.setValue(CharcoalForgeBlock.HEAT, Math.min(7, state.getValue(CharcoalForgeBlock.HEAT) + 1)));
            }
        }
    }
}
