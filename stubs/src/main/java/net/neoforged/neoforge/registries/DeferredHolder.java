/* Stand-in for NeoForge's DeferredHolder: a registry entry reached by its id once registered. */
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T>
{
    private final ResourceKey<? extends Registry<R>> registry;
    private final ResourceLocation id;

    public DeferredHolder(final ResourceKey<? extends Registry<R>> registry, final ResourceLocation id)
    {
        this.registry = registry;
        this.id = id;
    }

    public ResourceLocation getId() { return id; }

    /**
     * Looks the registry up anew on each call and keeps nothing, while NeoForge caches the bound
     * holder.
     */
    public boolean isBound()
    {
        return Registry.byKey(registry) != null && Registry.byKey(registry).containsKey(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get()
    {
        if (!isBound())
        {
            throw new NullPointerException("Trying to access unbound value: " + id);
        }
        return (T) Registry.byKey(registry).get(id);
    }
}
