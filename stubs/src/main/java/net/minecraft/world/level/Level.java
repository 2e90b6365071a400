/* Stand-in for the game's Level: block states, block entities, entities and the game time kept in maps. */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class Level
{
    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final RandomSource random = RandomSource.create();
    private long gameTime;
    private final ResourceKey<Level> dimension = new ResourceKey<>(ResourceLocation.withDefaultNamespace("dimension"), ResourceLocation.withDefaultNamespace("overworld"));

    public Level(final boolean isClientSide)
    {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public long getGameTime() { return gameTime; }
    public void setGameTime(final long gameTime) { this.gameTime = gameTime; }
    public RandomSource getRandom() { return random; }
    /**
     * Reports every position loaded, where the game checks its loaded chunks.
     */
    public boolean hasChunkAt(final BlockPos pos) { return true; }
    /**
     * Fixed here; the game takes the height from the dimension type.
     */
    public int getMaxBuildHeight() { return 320; }

    public BlockState getBlockState(final BlockPos pos)
    {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean isEmptyBlock(final BlockPos pos) { return getBlockState(pos).isAir(); }

    /** Replaces the state; a new block gets a fresh block entity, the same block keeps its own. */
    public boolean setBlock(final BlockPos at, final BlockState state, final int flags)
    {
        final BlockPos pos = at.immutable();
        final BlockState old = getBlockState(pos);
        if (state.isAir())
        {
            states.remove(pos);
        }
        else
        {
            states.put(pos, state);
        }
        final BlockEntity existing = blockEntities.get(pos);
        if (old.getBlock() == state.getBlock() && existing != null)
        {
            existing.setBlockState(state);
        }
        else
        {
            blockEntities.remove(pos);
            final BlockEntity created = BlockEntityType.create(pos, state);
            if (created != null)
            {
                setBlockEntity(created);
            }
        }
        // Always true and the flags go unused: no neighbour updates, and the game returns false
        // when nothing changed.
        return true;
    }

    public boolean setBlockAndUpdate(final BlockPos pos, final BlockState state) { return setBlock(pos, state, 3); }

    public BlockEntity getBlockEntity(final BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(final BlockEntity entity)
    {
        entity.setLevel(this);
        blockEntities.put(entity.getBlockPos(), entity);
    }

    /** NeoForge's block capability lookup: asks the block entity there. */
    public <T, C> T getCapability(final BlockCapability<T, C> capability, final BlockPos pos, final C context)
    {
        final BlockEntity entity = getBlockEntity(pos);
        return entity == null ? null : entity.getCapability(capability, context);
    }

    /**
     * Plays nothing, where the game sends the sound to nearby players.
     */
    public void playSound(final Player player, final BlockPos pos, final SoundEvent sound, final SoundSource source, final float volume, final float pitch)
    {
    }

    public boolean addFreshEntity(final Entity entity)
    {
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public void removeEntity(final Entity entity) { entities.remove(entity); }

    /** Entities of the class within range blocks (squared distance) of the centre. */
    public <T extends Entity> List<T> getEntitiesOfClass(final Class<T> type, final BlockPos centre, final int range)
    {
        final List<T> found = new ArrayList<>();
        for (final Entity entity : entities)
        {
            // Tests only the entity's block position, while the game matches entities whose
            // bounding boxes meet a given box.
            if (type.isInstance(entity) && entity.blockPosition().distSqr(centre) <= (double) range * range)
            {
                found.add(type.cast(entity));
            }
        }
        return found;
    }
}
