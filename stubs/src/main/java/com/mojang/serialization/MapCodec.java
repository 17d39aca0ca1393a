// Stand-in for DataFixerUpper's MapCodec: one named field of a map, with an optional default.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;

public record MapCodec<A>(String name, Codec<A> codec, A defaultValue) {

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public void encode(A value, Map<String, Object> map) {
        map.put(name, codec.encode(value));
    }

    public A decode(Map<?, ?> map) {
        Object data = map.get(name);
        if (data != null) return codec.decode(data);
        // Throws where DataFixerUpper returns an error result; a null default counts as no
        // default.
        if (defaultValue == null) throw new IllegalArgumentException("No key " + name + " in " + map);
        return defaultValue;
    }
}
