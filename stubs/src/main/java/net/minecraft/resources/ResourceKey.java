/* Stand-in for the game's ResourceKey: a registry name and an entry location. */
package net.minecraft.resources;

import net.minecraft.core.Registry;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location)
{
    public static <T> ResourceKey<Registry<T>> createRegistryKey(final ResourceLocation name)
    {
        return new ResourceKey<>(ResourceLocation.withDefaultNamespace("root"), name);
    }

    public static <T> ResourceKey<T> create(final ResourceKey<? extends Registry<T>> registry, final ResourceLocation location)
    {
        return new ResourceKey<>(registry.location(), location);
    }
}
