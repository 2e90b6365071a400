/* Stand-in for the game's ServerLevel. */
package net.minecraft.server.level;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class ServerLevel extends Level
{
    private final ServerChunkCache chunkSource;

    /**
     * Needs only a generator, unlike the game's constructor.
     */
    public ServerLevel(final ChunkGenerator generator)
    {
        super(false);
        this.chunkSource = new ServerChunkCache(generator);
    }

    public ServerChunkCache getChunkSource() { return chunkSource; }
}
