/* Stand-in for NeoForge's ModList: the mods the host loaded; null before the host has made it. */
package net.neoforged.fml;

import java.util.Set;

public final class ModList
{
    private static ModList instance;

    private final Set<String> loaded;

    private ModList(final Set<String> loaded)
    {
        this.loaded = Set.copyOf(loaded);
    }

    /** Called by the host once it knows its mods. */
    public static void setLoadedMods(final Set<String> mods)
    {
        instance = new ModList(mods);
    }

    public static ModList get() { return instance; }

    public boolean isLoaded(final String modId) { return loaded.contains(modId); }
}
