/* Stand-in for the game's ServerChunkCache: holds the level's generator. */
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerChunkCache
{
    private final ChunkGenerator generator;

    public ServerChunkCache(final ChunkGenerator generator) { this.generator = generator; }

    public ChunkGenerator getGenerator() { return generator; }
}
