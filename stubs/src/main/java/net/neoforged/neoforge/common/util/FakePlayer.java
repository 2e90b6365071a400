/* Stand-in for NeoForge's FakePlayer: a player with no client. */
package net.neoforged.neoforge.common.util;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class FakePlayer extends ServerPlayer
{
    public FakePlayer(final ServerLevel level)
    {
        super(level);
    }
}
