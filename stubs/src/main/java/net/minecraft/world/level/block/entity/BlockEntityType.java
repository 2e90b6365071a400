/* Stand-in for the game's BlockEntityType: makes the block entity of its blocks. */
package net.minecraft.world.level.block.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockEntityType<T extends BlockEntity>
{
    private static final Map<Block, BlockEntityType<?>> BY_BLOCK = new HashMap<>();

    public static final BlockEntityType<BeehiveBlockEntity> BEEHIVE = new BlockEntityType<>(BeehiveBlockEntity::new, Blocks.BEEHIVE);

    private final Factory<? extends T> factory;

    public BlockEntityType(final Factory<? extends T> factory, final Block... blocks)
    {
        this.factory = factory;
        for (final Block block : blocks)
        {
            BY_BLOCK.put(block, this);
        }
    }

    /** The block entity that a newly placed state gets, or null. */
    public static BlockEntity create(final BlockPos pos, final BlockState state)
    {
        // Here the state's block picks the type, where the game calls create on a known type; an
        // unlisted block gives null.
        final BlockEntityType<?> type = BY_BLOCK.get(state.getBlock());
        return type == null ? null : type.factory.create(pos, state);
    }

    @FunctionalInterface
    public interface Factory<T extends BlockEntity>
    {
        T create(BlockPos pos, BlockState state);
    }
}
