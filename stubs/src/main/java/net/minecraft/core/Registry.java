/* Stand-in for the game's registries: entries by location, and the tags that the host's data binds. */
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * Keeps entries by id in registration order and by value identity, with tags filled only through
 * bind. Building a registry records it under its key and replaces any earlier registry with that
 * key.
 */
public class Registry<T> implements Iterable<T>
{
    private static final Map<ResourceKey<?>, Registry<?>> ALL = new HashMap<>();

    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();

    /** defaultKey names the entry that unknown lookups fall back to, or null for none. */
    public Registry(final ResourceKey<? extends Registry<T>> key, final ResourceLocation defaultKey)
    {
        this.key = key;
        this.defaultKey = defaultKey;
        ALL.put(key, this);
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(final ResourceKey<? extends Registry<T>> key)
    {
        return (Registry<T>) ALL.get(key);
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public <V extends T> V register(final ResourceLocation id, final V value)
    {
        if (byId.containsKey(id))
        {
            throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        }
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    public ResourceLocation getKey(final T value)
    {
        return byValue.getOrDefault(value, defaultKey);
    }

    public T get(final ResourceLocation id)
    {
        final T value = byId.get(id);
        return value != null || defaultKey == null ? value : byId.get(defaultKey);
    }

    public Optional<T> getOptional(final ResourceLocation id)
    {
        return Optional.ofNullable(byId.get(id));
    }

    public boolean containsKey(final ResourceLocation id) { return byId.containsKey(id); }

    /** The members bound to the tag, or nothing when no data bound it. */
    public Optional<List<Holder<T>>> getTag(final TagKey<T> tag)
    {
        final Set<T> members = tags.get(tag);
        if (members == null)
        {
            return Optional.empty();
        }
        final List<Holder<T>> holders = new ArrayList<>();
        members.forEach(value -> holders.add(Holder.direct(value)));
        return Optional.of(holders);
    }

    /** What the host's tag data does: adds the values to the tag. */
    @SafeVarargs
    public final void bind(final TagKey<T> tag, final T... values)
    {
        final Set<T> members = tags.computeIfAbsent(tag, t -> new LinkedHashSet<>());
        Collections.addAll(members, values);
    }

    public boolean isIn(final TagKey<T> tag, final T value)
    {
        final Set<T> members = tags.get(tag);
        return members != null && members.contains(value);
    }

    @Override
    public Iterator<T> iterator()
    {
        // Iterates a snapshot, so registering during the loop does not disturb it.
        return Collections.unmodifiableCollection(new ArrayList<>(byId.values())).iterator();
    }
}
