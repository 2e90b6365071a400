/* Stand-in for the game's BlockPos and its mutable form. */
package net.minecraft.core;

/**
 * A position packs into one long, with x and z taking 26 bits each and y taking 12; of
 * sign-extends each field, so x = -1 comes back as -1. MutableBlockPos changes in place and copies
 * out through immutable.
 */
public class BlockPos
{
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    protected int x;
    protected int y;
    protected int z;

    public BlockPos(final int x, final int y, final int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    /** x and z take 26 bits each, y the low 12. */
    public long asLong()
    {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
    }

    public static BlockPos of(final long packed)
    {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public BlockPos offset(final int dx, final int dy, final int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos above() { return offset(0, 1, 0); }
    public BlockPos above(final int n) { return offset(0, n, 0); }
    public BlockPos below() { return offset(0, -1, 0); }
    public BlockPos relative(final Direction side) { return offset(side.getStepX(), side.getStepY(), side.getStepZ()); }
    public BlockPos immutable() { return this; }

    public double distSqr(final BlockPos other)
    {
        final double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override public boolean equals(final Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }

    public static class MutableBlockPos extends BlockPos
    {
        public MutableBlockPos() { super(0, 0, 0); }

        public MutableBlockPos set(final int x, final int y, final int z)
        {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override public BlockPos immutable() { return new BlockPos(x, y, z); }
    }
}
