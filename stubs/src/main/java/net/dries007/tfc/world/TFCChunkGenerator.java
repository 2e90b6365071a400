/* Stand-in for TFC's world generator: it keeps the data of the chunks it made. */
package net.dries007.tfc.world;

import java.util.HashMap;
import java.util.Map;

import net.dries007.tfc.world.chunkdata.ChunkData;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.ChunkGenerator;

/**
 * Keeps only data given through setChunkData; a position in any other chunk gets ChunkData.EMPTY.
 */
public class TFCChunkGenerator extends ChunkGenerator
{
    private final Map<Long, ChunkData> chunks = new HashMap<>();

    public void setChunkData(final int chunkX, final int chunkZ, final ChunkData data)
    {
        chunks.put(key(chunkX, chunkZ), data);
    }

    public ChunkData getChunkData(final BlockPos pos)
    {
        return chunks.getOrDefault(key(pos.getX() >> 4, pos.getZ() >> 4), ChunkData.EMPTY);
    }

    private static long key(final int x, final int z) { return (long) x << 32 | (z & 0xFFFFFFFFL); }
}
