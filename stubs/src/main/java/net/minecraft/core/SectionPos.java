/* Stand-in for the game's SectionPos: the 16x16x16 section a position lies in. */
package net.minecraft.core;

public final class SectionPos
{
    private SectionPos() {}

    public static long asLong(final BlockPos pos)
    {
        return ((long) (pos.getX() >> 4) & 0x3FFFFFL) << 42 | ((long) (pos.getZ() >> 4) & 0x3FFFFFL) << 20 | (long) (pos.getY() >> 4) & 0xFFFFFL;
    }
}
