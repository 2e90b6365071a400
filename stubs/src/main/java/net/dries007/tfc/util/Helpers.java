/* Stand-in for TFC's Helpers. */
package net.dries007.tfc.util;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

/**
 * Always plays at full volume and pitch, in the blocks source.
 */
public final class Helpers
{
    private Helpers() {}

    public static void playSound(final Level level, final BlockPos pos, final SoundEvent sound)
    {
        level.playSound(null, pos, sound, SoundSource.BLOCKS, 1.0F, 1.0F);
    }
}
