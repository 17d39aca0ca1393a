// Stand-in for DataFixerUpper's Codec: encodes to and decodes from plain maps, lists, numbers and strings.
package com.mojang.serialization;

import java.util.List;
import java.util.function.Function;

public interface Codec<A> {

    Codec<Integer> INT = of(v -> v, d -> ((Number) d).intValue());

    Object encode(A value);

    /**
     * Bad data throws here, for example ClassCastException, where DataFixerUpper returns an error
     * DataResult.
     */
    A decode(Object data);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            public Object encode(A value) {
                return encoder.apply(value);
            }

            public A decode(Object data) {
                return decoder.apply(data);
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this, null);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, defaultValue);
    }

    default Codec<List<A>> listOf() {
        return of(list -> list.stream().map(this::encode).toList(),
                data -> ((List<?>) data).stream().map(this::decode).toList());
    }
}
