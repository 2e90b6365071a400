/* Stand-in for the game's Holder: a value reached through a registry. */
package net.minecraft.core;

public interface Holder<T>
{
    T value();

    static <T> Holder<T> direct(final T value)
    {
        return () -> value;
    }
}
