// Stand-in for NeoForge's AttachmentType: data kept on an entity, with its default.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.network.codec.ByteBufCodecs;

public record AttachmentType<T>(Supplier<T> defaultValue, MapCodec<T> serializer, ByteBufCodecs syncCodec) {

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    public static class Builder<T> {

        private final Supplier<T> defaultValue;
        private MapCodec<T> serializer;
        private ByteBufCodecs syncCodec;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Builder<T> serialize(MapCodec<T> serializer) {
            this.serializer = serializer;
            return this;
        }

        public Builder<T> sync(ByteBufCodecs syncCodec) {
            this.syncCodec = syncCodec;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(defaultValue, serializer, syncCodec);
        }
    }
}
