/* Stand-in for MineColonies' SoundUtils: sounds played to one player. */
package com.minecolonies.api.util;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;

public final class SoundUtils
{
    private SoundUtils() {}

    public static void playSoundForPlayer(final ServerPlayer player, final SoundEvent sound, final float volume, final float pitch)
    {
        // Only records the sound and ignores volume and pitch; MineColonies plays it.
        player.getReceived().add(sound);
    }

    public static void playSuccessSound(final Player player, final BlockPos pos)
    {
        if (player instanceof ServerPlayer serverPlayer)
        {
            playSoundForPlayer(serverPlayer, SoundEvents.NOTE_BLOCK_BELL.value(), 1.0f, 2.0f);
        }
    }
}
