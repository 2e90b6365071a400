/* Stand-in for NeoForge's ModContainer: a loaded mod and its extension points. */
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ModContainer
{
    private final String modId;
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    public ModContainer(final String modId)
    {
        this.modId = modId;
    }

    public String getModId() { return modId; }

    public <T> void registerExtensionPoint(final Class<T> point, final T extension)
    {
        extensions.put(point, extension);
    }

    public <T> Optional<T> getExtensionPoint(final Class<T> point)
    {
        return Optional.ofNullable(point.cast(extensions.get(point)));
    }
}
