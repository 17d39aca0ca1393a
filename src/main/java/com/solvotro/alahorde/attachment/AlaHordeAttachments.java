package com.solvotro.alahorde.attachment;

import com.solvotro.alahorde.AlaHorde;
import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Per-entity persistent attachments owned by AlaHorde.
 *
 * SPAWNED_LEVEL stores the level the mob was spawned at (0 = not levelled).
 * It is serialized with the entity and synced to clients so client-side
 * rendering can read it.
 */
public final class AlaHordeAttachments {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, AlaHorde.MODID);

    /**
     * Default 0 means untagged entities read as 0, which the name tag handler treats as not
     * levelled. "v" is the saved key; renaming it drops levels stored in existing worlds.
     */
    public static final Supplier<AttachmentType<Integer>> SPAWNED_LEVEL =
            ATTACHMENTS.register("spawned_level", () ->
                    AttachmentType.builder(() -> 0)
                            .serialize(Codec.INT.fieldOf("v"))
                            .sync(ByteBufCodecs.VAR_INT)
                            .build());

    private AlaHordeAttachments() {}
}
