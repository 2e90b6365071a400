/* Stand-in for the game's Tuple. */
package net.minecraft.util;

public class Tuple<A, B>
{
    private final A a;
    private final B b;

    public Tuple(final A a, final B b)
    {
        this.a = a;
        this.b = b;
    }

    public A getA() { return a; }
    public B getB() { return b; }
}
