/* Stand-in for the game's BlockEntity. */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class BlockEntity
{
    private final BlockEntityType<?> type;
    private final BlockPos worldPosition;
    private BlockState blockState;
    protected Level level;

    public BlockEntity(final BlockEntityType<?> type, final BlockPos pos, final BlockState state)
    {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.blockState = state;
    }

    public BlockEntityType<?> getType() { return type; }
    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    public void setBlockState(final BlockState state) { this.blockState = state; }
    public Level getLevel() { return level; }
    public void setLevel(final Level level) { this.level = level; }
    /**
     * Empty, while the game marks the chunk as needing a save.
     */
    public void setChanged() { }

    /** NeoForge's block capabilities: what this block entity offers, or null. */
    public <T, C> T getCapability(final BlockCapability<T, C> capability, final C context)
    {
        return null;
    }
}
