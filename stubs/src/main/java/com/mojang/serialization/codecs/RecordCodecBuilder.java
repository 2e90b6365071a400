/* Stand-in for Mojang's RecordCodecBuilder: builds a record from its decoded fields. */
package com.mojang.serialization.codecs;

import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F>
{
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(final MapCodec<F> field, final Function<O, F> getter)
    {
        this.field = field;
        this.getter = getter;
    }

    public Function<O, F> getter() { return getter; }

    public static <O> MapCodec<O> mapCodec(final Function<Instance<O>, MapCodec<O>> builder)
    {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O>
    {
        public <F1, F2> P2<O, F1, F2> group(final RecordCodecBuilder<O, F1> first, final RecordCodecBuilder<O, F2> second)
        {
            return new P2<>(first, second);
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second)
    {
        public MapCodec<O> apply(final Instance<O> instance, final BiFunction<F1, F2, O> constructor)
        {
            // Decodes fields straight from JSON, unlike DataFixerUpper, whose codecs go through
            // DynamicOps and report failure in a DataResult.
            return json -> constructor.apply(first.field.decode(json), second.field.decode(json));
        }
    }
}
