/* Stand-in for the game's BlockHitResult. */
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult
{
    private final Direction direction;
    private final BlockPos pos;

    /**
     * Drops location and inside, which the game keeps.
     */
    public BlockHitResult(final Vec3 location, final Direction direction, final BlockPos pos, final boolean inside)
    {
        this.direction = direction;
        this.pos = pos;
    }

    public Direction getDirection() { return direction; }
    public BlockPos getBlockPos() { return pos; }
}
