/* Stand-in for MineColonies' Tuple: the game's pair under MineColonies' name. */
package com.minecolonies.api.util;

public class Tuple<A, B> extends net.minecraft.util.Tuple<A, B>
{
    public Tuple(final A a, final B b)
    {
        super(a, b);
    }
}
