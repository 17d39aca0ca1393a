package com.solvotro.alahorde.client;

import com.solvotro.alahorde.AlaHorde;
import com.solvotro.alahorde.attachment.AlaHordeAttachments;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.util.TriState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;

/**
 * Client-side: hides the name tag when a block lies between the camera and
 * the entity's eyes.
 *
 * Only acts on entities tagged by AlaHorde (via SPAWNED_LEVEL attachment), so it
 * doesn't suppress other mods' or vanilla name tags.
 */
@EventBusSubscriber(modid = AlaHorde.MODID, value = Dist.CLIENT)
public final class LevelLabelOcclusionHandler {

    private LevelLabelOcclusionHandler() {}

    @SubscribeEvent
    public static void onCanRenderNameTag(RenderNameTagEvent.CanRender event) {
        Entity entity = event.getEntity();
        int spawnedLevel = entity.getData(AlaHordeAttachments.SPAWNED_LEVEL.get());
        if (spawnedLevel <= 0) return; // not our tag — leave vanilla alone

        Minecraft mc = Minecraft.getInstance();
        Camera camera = mc.gameRenderer.getMainCamera();
        Level level = entity.level();
        Vec3 from = camera.position();
        Vec3 to = entity.getEyePosition();

        // COLLIDER tests collision shapes, so glass hides the tag while grass and flowers do not;
        // Fluid.NONE lets the tag show through water.
        BlockHitResult hit = level.clip(new ClipContext(
                from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        // Only ever vetoes; when the line is clear the event's result is left to other listeners
        // and vanilla.
        if (hit.getType() == HitResult.Type.BLOCK) {
            event.setCanRender(TriState.FALSE);
        }
    }
}
