/* Stand-in for the game's chat Component: a translation key and its arguments. */
package net.minecraft.network.chat;

import java.util.Arrays;

public final class Component
{
    private final String key;
    private final Object[] args;

    private Component(final String key, final Object[] args)
    {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(final String key, final Object... args)
    {
        return new Component(key, args);
    }

    /** The host has no language files loaded, so the text is the key. */
    public String getString() { return key; }

    @Override public boolean equals(final Object o) { return o instanceof Component c && c.key.equals(key) && Arrays.equals(c.args, args); }
    @Override public int hashCode() { return key.hashCode(); }
    @Override public String toString() { return key; }
}
