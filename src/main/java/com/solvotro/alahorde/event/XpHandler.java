package com.solvotro.alahorde.event;

import com.solvotro.alahorde.AlaHorde;
import com.solvotro.alahorde.attachment.AlaHordeAttachments;
import com.solvotro.alahorde.util.HordeConfigCache;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;

/**
 * Scales XP drops from horde mobs by the level the mob was actually spawned at.
 *
 * <p>Reads the mob's per-entity {@link AlaHordeAttachments#SPAWNED_LEVEL} attachment
 * and applies a multiplier on top of the experience the event would drop.
 */
@EventBusSubscriber(modid = AlaHorde.MODID)
public final class XpHandler {

    private XpHandler() {}

    @SubscribeEvent
    public static void onXpDrop(LivingExperienceDropEvent event) {
        HordeConfigCache.Snapshot cfg = HordeConfigCache.get();
        if (!cfg.enabled()) return;

        LivingEntity dead = event.getEntity();
        // Reads the level stamped at spawn, not the species' current level, so XP matches the mob
        // as it was buffed.
        int spawnedLevel = dead.getData(AlaHordeAttachments.SPAWNED_LEVEL.get());
        // Unstamped mobs (0) and level 1 mobs keep their stock XP.
        if (spawnedLevel <= 1) return;

        int over = spawnedLevel - 1;
        double multiplier = 1.0 + over * cfg.xpMultiplierPerLevel();
        int original = event.getDroppedExperience();
        // Rounds to the nearest point: 5 XP at 0.25 per level and level 3 gives 5 × 1.5 = 7.5,
        // which becomes 8.
        int scaled = (int) Math.round(original * multiplier);
        event.setDroppedExperience(scaled);
    }
}
