/* Stand-in for the game's ServerPlayer. */
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player
{
    private final java.util.List<Object> received = new java.util.ArrayList<>();

    public ServerPlayer(final ServerLevel level)
    {
        super(level);
    }

    /** What the server sent this player's client: messages and sounds. */
    public java.util.List<Object> getReceived() { return received; }
}
