/* Stand-in for the game's CompoundTag: named values, nested compounds included. */
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag
{
    private final Map<String, Object> tags = new HashMap<>();

    public void put(final String key, final Tag value) { tags.put(key, value); }
    public void putLong(final String key, final long value) { tags.put(key, value); }
    public void putInt(final String key, final int value) { tags.put(key, value); }
    public void putBoolean(final String key, final boolean value) { tags.put(key, value); }
    /**
     * Stores a copy, and getLongArray returns a copy; the game's tag keeps and hands back the same
     * array.
     */
    public void putLongArray(final String key, final long[] value) { tags.put(key, value.clone()); }

    public boolean contains(final String key) { return tags.containsKey(key); }
    public void remove(final String key) { tags.remove(key); }
    public boolean isEmpty() { return tags.isEmpty(); }

    public long getLong(final String key) { return tags.get(key) instanceof Number n ? n.longValue() : 0L; }
    public int getInt(final String key) { return tags.get(key) instanceof Number n ? n.intValue() : 0; }
    public boolean getBoolean(final String key) { return tags.get(key) instanceof Boolean b && b; }
    public long[] getLongArray(final String key) { return tags.get(key) instanceof long[] a ? a.clone() : new long[0]; }
    public CompoundTag getCompound(final String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    @Override
    public CompoundTag copy()
    {
        final CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v instanceof Tag t ? t.copy() : v instanceof long[] a ? a.clone() : v));
        return copy;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (!(o instanceof CompoundTag other) || !other.tags.keySet().equals(tags.keySet()))
        {
            return false;
        }
        for (final Map.Entry<String, Object> e : tags.entrySet())
        {
            final Object v = other.tags.get(e.getKey());
            if (e.getValue() instanceof long[] a ? !(v instanceof long[] b && java.util.Arrays.equals(a, b)) : !e.getValue().equals(v))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Hashes keys only; the game's tag hashes keys and values.
     */
    @Override public int hashCode() { return tags.keySet().hashCode(); }
    @Override public String toString() { return tags.toString(); }
}
