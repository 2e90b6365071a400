/* Stand-in for TFC's chunk data, kept by the TFC generator for each chunk it made. */
package net.dries007.tfc.world.chunkdata;

import net.dries007.tfc.world.TFCChunkGenerator;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * Unless the level is a server level with a TFC generator, get gives EMPTY, whose rock data is
 * null.
 */
public class ChunkData
{
    public static final ChunkData EMPTY = new ChunkData(null);

    private final RockData rockData;

    public ChunkData(final RockData rockData)
    {
        this.rockData = rockData;
    }

    public RockData getRockData() { return rockData; }

    public static ChunkData get(final Level level, final BlockPos pos)
    {
        return level instanceof ServerLevel server && server.getChunkSource().getGenerator() instanceof TFCChunkGenerator generator
            ? generator.getChunkData(pos) : EMPTY;
    }
}
