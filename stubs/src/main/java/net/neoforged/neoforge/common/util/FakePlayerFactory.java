/* Stand-in for NeoForge's FakePlayerFactory: one shared fake player per level. */
package net.neoforged.neoforge.common.util;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;

public final class FakePlayerFactory
{
    private static final Map<ServerLevel, FakePlayer> PLAYERS = new WeakHashMap<>();

    private FakePlayerFactory() {}

    public static FakePlayer getMinecraft(final ServerLevel level)
    {
        return PLAYERS.computeIfAbsent(level, FakePlayer::new);
    }
}
