/* Stand-in for the game's BeehiveBlockEntity: counts the bees inside. */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BeehiveBlockEntity extends BlockEntity
{
    private int occupants;

    public BeehiveBlockEntity(final BlockPos pos, final BlockState state)
    {
        super(BlockEntityType.BEEHIVE, pos, state);
    }

    /**
     * No cap; the game holds at most three bees.
     */
    public void addOccupant() { occupants++; }
    public int getOccupantCount() { return occupants; }
}
