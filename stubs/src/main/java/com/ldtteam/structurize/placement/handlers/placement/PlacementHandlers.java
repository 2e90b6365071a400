/* Stand-in for Structurize's list of placement handlers: the first that can handle a block places it. */
package com.ldtteam.structurize.placement.handlers.placement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class PlacementHandlers
{
    public static final List<IPlacementHandler> handlers = new ArrayList<>();

    private PlacementHandlers() {}

    public static void add(final IPlacementHandler handler)
    {
        handlers.add(0, handler);
    }

    public static IPlacementHandler getHandler(final Level world, final BlockPos pos, final BlockState state)
    {
        return handlers.stream().filter(h -> h.canHandle(world, pos, state)).findFirst().orElse(null);
    }
}
