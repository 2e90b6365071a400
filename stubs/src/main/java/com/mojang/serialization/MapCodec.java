/* Stand-in for Mojang's MapCodec: reads a value from the fields of a JSON object. */
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

@FunctionalInterface
public interface MapCodec<A>
{
    A decode(JsonObject json);

    default <O> RecordCodecBuilder<O, A> forGetter(final Function<O, A> getter)
    {
        return new RecordCodecBuilder<>(this, getter);
    }
}
