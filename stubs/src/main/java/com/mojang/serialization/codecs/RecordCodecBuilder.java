// Stand-in for DataFixerUpper's RecordCodecBuilder: groups of one to three fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }

    public static final class Instance<O> {

        public <A> P<O, A, A, A> group(RecordCodecBuilder<O, A> a) {
            return new P<>(List.of(a));
        }

        public <A, B> P<O, A, B, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return new P<>(List.of(a, b));
        }

        public <A, B, C> P<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                                             RecordCodecBuilder<O, C> c) {
            return new P<>(List.of(a, b, c));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public record P<O, A, B, C>(List<RecordCodecBuilder<O, ?>> fields) {

        public Codec<O> apply(Instance<O> i, Function<A, O> ctor) {
            return codec(v -> ctor.apply((A) v[0]));
        }

        public Codec<O> apply(Instance<O> i, BiFunction<A, B, O> ctor) {
            return codec(v -> ctor.apply((A) v[0], (B) v[1]));
        }

        public Codec<O> apply(Instance<O> i, Function3<A, B, C, O> ctor) {
            return codec(v -> ctor.apply((A) v[0], (B) v[1], (C) v[2]));
        }

        // Fields are written into an insertion-ordered map in group order, and decoding throws at
        // the first field that fails, where DataFixerUpper returns an error DataResult.
        private Codec<O> codec(Function<Object[], O> ctor) {
            return Codec.of(o -> {
                Map<String, Object> map = new LinkedHashMap<>();
                for (RecordCodecBuilder f : fields) f.field().encode(f.getter().apply(o), map);
                return map;
            }, data -> ctor.apply(fields.stream().map(f -> f.field().decode((Map<?, ?>) data)).toArray()));
        }
    }
}
