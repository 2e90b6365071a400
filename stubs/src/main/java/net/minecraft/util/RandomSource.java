/* Stand-in for the game's RandomSource. */
package net.minecraft.util;

import java.util.Random;

public interface RandomSource
{
    int nextInt();
    int nextInt(int bound);
    float nextFloat();
    double nextDouble();

    static RandomSource create()
    {
        return create(new Random().nextLong());
    }

    static RandomSource create(final long seed)
    {
        final Random random = new Random(seed);
        return new RandomSource()
        {
            @Override public int nextInt() { return random.nextInt(); }
            @Override public int nextInt(final int bound) { return random.nextInt(bound); }
            @Override public float nextFloat() { return random.nextFloat(); }
            @Override public double nextDouble() { return random.nextDouble(); }
        };
    }
}
