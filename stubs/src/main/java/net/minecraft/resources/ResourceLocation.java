/* Stand-in for the game's ResourceLocation: a namespace and a path. */
package net.minecraft.resources;

public final class ResourceLocation implements Comparable<ResourceLocation>
{
    private final String namespace;
    private final String path;

    private ResourceLocation(final String namespace, final String path)
    {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+"))
        {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in location: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(final String namespace, final String path)
    {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(final String path)
    {
        return new ResourceLocation("minecraft", path);
    }

    public static ResourceLocation parse(final String id)
    {
        final int colon = id.indexOf(':');
        return colon < 0 ? withDefaultNamespace(id) : new ResourceLocation(colon == 0 ? "minecraft" : id.substring(0, colon), id.substring(colon + 1));
    }

    /** Null when the text is no valid location. */
    public static ResourceLocation tryParse(final String id)
    {
        try
        {
            return parse(id);
        }
        catch (final IllegalArgumentException e)
        {
            return null;
        }
    }

    public String getNamespace() { return namespace; }
    public String getPath() { return path; }

    @Override public boolean equals(final Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
    /**
     * Orders by the whole namespace:path text, while the game's class compares paths first and
     * namespaces only on a tie.
     */
    @Override public int compareTo(final ResourceLocation o) { return toString().compareTo(o.toString()); }
}
