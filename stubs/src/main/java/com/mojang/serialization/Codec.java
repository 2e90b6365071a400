/* Stand-in for Mojang's Codec: reads a value from JSON. */
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A>
{
    Codec<Integer> INT = JsonElement::getAsInt;

    A decode(JsonElement json);

    /** The value under that name, which must be there. */
    default MapCodec<A> fieldOf(final String name)
    {
        return json -> {
            if (!json.has(name))
            {
                throw new IllegalArgumentException("No key " + name + " in " + json);
            }
            return decode(json.get(name));
        };
    }

    /** The value under that name, or the default when it is missing. */
    default MapCodec<A> optionalFieldOf(final String name, final A fallback)
    {
        return json -> json.has(name) ? decode(json.get(name)) : fallback;
    }
}
