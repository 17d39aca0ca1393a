// Stand-in for NeoForge's AttachmentType: data kept on an entity, with its default.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.network.codec.ByteBufCodecs;

public record AttachmentType<T>(Supplier<T> defaultValue) {

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    public record Builder<T>(Supplier<T> defaultValue) {

        /**
         * The codec is dropped, so this data is never saved with the entity, unlike NeoForge.
         */
        public Builder<T> serialize(MapCodec<T> serializer) {
            return this;
        }

        public Builder<T> sync(ByteBufCodecs syncCodec) {
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(defaultValue);
        }
    }
}
