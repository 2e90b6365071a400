/* Stand-in for NeoForge's DeferredRegister: entries registered when the registry event reaches the mod bus. */
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T>
{
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(final ResourceKey<? extends Registry<T>> registryKey, final String namespace)
    {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(final ResourceKey<? extends Registry<T>> registryKey, final String namespace)
    {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(final String name, final Supplier<? extends I> supplier)
    {
        final ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        // A repeated name silently replaces the earlier entry here, while NeoForge throws on
        // duplicate registration.
        entries.put(id, supplier);
        return new DeferredHolder<>(registryKey, id);
    }

    public void register(final IEventBus bus)
    {
        // Each call adds another listener here; NeoForge refuses a second bus.
        bus.addListener(RegisterEvent.class, event -> {
            if (event.getRegistry() == Registry.byKey(registryKey))
            {
                final Registry<T> registry = Registry.byKey(registryKey);
                entries.forEach((id, supplier) -> registry.register(id, supplier.get()));
            }
        });
    }
}
