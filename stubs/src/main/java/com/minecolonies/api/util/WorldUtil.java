/* Stand-in for MineColonies' WorldUtil. */
package com.minecolonies.api.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class WorldUtil
{
    private WorldUtil() {}

    public static boolean isBlockLoaded(final Level level, final BlockPos pos) { return level.hasChunkAt(pos); }

    public static boolean setBlockState(final Level level, final BlockPos pos, final BlockState state)
    {
        return level.setBlock(pos, state, 3);
    }
}
