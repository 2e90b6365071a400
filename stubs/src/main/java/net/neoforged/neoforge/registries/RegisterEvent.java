/* Stand-in for NeoForge's registry event: posted once for each registry. */
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event
{
    private final Registry<?> registry;

    public RegisterEvent(final Registry<?> registry)
    {
        this.registry = registry;
    }

    public Registry<?> getRegistry() { return registry; }
}
