/*
 * Counts player kills of hostile mobs per entity type and raises that type's stored horde level
 * when a threshold is crossed. onDeath reads one config snapshot, filters out client-side,
 * non-monster, non-player and excluded deaths, then bumps the counter in the overworld-scoped
 * HordeWorldData. SpawnHandler reads the stored level when stamping new mobs, so a level-up only
 * affects mobs that join after it. On a level-up, announceLevelUp shows particles at the corpse
 * and may send a chat message.
 */
package com.solvotro.alahorde.event;

import com.solvotro.alahorde.AlaHorde;
import com.solvotro.alahorde.data.HordeWorldData;
import com.solvotro.alahorde.data.MobProgress;
import com.solvotro.alahorde.util.HordeConfigCache;
import com.solvotro.alahorde.util.LevelMath;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Server-side listener that increments per-mob kill counts and announces level-ups.
 *
 * <p>Kills are only counted when the <em>killer</em> is a player, so environmental
 * and mob-on-mob deaths do not advance the progression.
 */
@EventBusSubscriber(modid = AlaHorde.MODID)
public final class KillTracker {

    private KillTracker() {}

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        HordeConfigCache.Snapshot cfg = HordeConfigCache.get();
        if (!cfg.enabled()) return;

        LivingEntity dead = event.getEntity();
        Level rawLevel = dead.level();
        // Guard against client-side execution — progression lives solely on the server.
        if (rawLevel.isClientSide()) return;
        if (!(rawLevel instanceof ServerLevel level)) return;
        if (!(dead instanceof Mob mob)) return;
        if (!SpawnHandler.isHostileMob(mob)) return;
        // The source's causing entity is checked rather than the direct one, so a projectile fired
        // by a player still counts.
        if (!(event.getSource().getEntity() instanceof Player)) return;

        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(dead.getType());
        if (id == null) return;
        // Exclusions are matched against the full string id, such as "minecraft:zombie".
        if (cfg.excludedMobs().contains(id.toString())) return;

        MinecraftServer server = level.getServer();
        if (server == null) return;
        HordeWorldData data = HordeWorldData.get(server);
        // A type's first counted kill creates its entry at 0 kills and level 1.
        MobProgress progress = data.getOrCreate(id);

        int killsBefore = progress.killCount();
        int killsAfter  = killsBefore + 1;
        progress.setKillCount(killsAfter);

        boolean leveledUp = LevelMath.isLevelUp(killsBefore, killsAfter, cfg.killsPerLevel(), cfg.maxLevel());
        AlaHorde.LOGGER.debug("AlaHorde: {} killed, count {} → {} (level-up={})",
            id, killsBefore, killsAfter, leveledUp);

        if (leveledUp) {
            // The level is recomputed from the new total kill count rather than incremented, with
            // maxLevel passed as the cap.
            int newLevel = LevelMath.levelForKills(killsAfter, cfg.killsPerLevel(), cfg.maxLevel());
            progress.setCurrentLevel(newLevel);

            announceLevelUp(level, dead, id, newLevel, cfg);
        }

        // MobProgress setters do not flag the save data, and getOrCreate flags it only when it
        // creates an entry, so this call is what persists the new count.
        data.setDirty();
    }

    /** Emit particles and (optionally) a chat message on level-up. */
    private static void announceLevelUp(ServerLevel level, LivingEntity dead, Identifier mobId,
                                         int newLevel, HordeConfigCache.Snapshot cfg) {
        // Particle burst at the death position: flame core + smoke plume.
        for (int i = 0; i < 12; i++) {
            // Each call emits one particle with a 0.4 spread, so twelve calls give a scattered
            // burst at mid-body height.
            level.sendParticles(ParticleTypes.FLAME,
                dead.getX(), dead.getY() + dead.getBbHeight() * 0.5, dead.getZ(),
                1, 0.4, 0.4, 0.4, 0.05);
        }
        for (int i = 0; i < 8; i++) {
            level.sendParticles(ParticleTypes.SMOKE,
                dead.getX(), dead.getY() + dead.getBbHeight() * 0.7, dead.getZ(),
                1, 0.3, 0.3, 0.3, 0.02);
        }

        // The particles are shown even when the chat message is disabled.
        if (!cfg.showLevelUpMessage()) return;
        Component msg = Component.translatable(
            "alahorde.levelup.message",
            Component.translatable(dead.getType().getDescriptionId()),
            newLevel
        );
        int radius = cfg.levelUpMessageRadius();
        // A negative radius means "every player on the server".
        List<ServerPlayer> recipients;
        // The server-wide list reaches players in every dimension, while the radius branch only
        // sees players in this level.
        if (radius < 0) {
            recipients = level.getServer().getPlayerList().getPlayers();
        } else {
            // Squared distances are compared to avoid a square root, and the cast to double stops
            // the product overflowing, since a radius of 50000 squared is 2.5e9, which exceeds the
            // int range.
            recipients = level.getPlayers(player ->
                player.distanceToSqr(dead.getX(), dead.getY(), dead.getZ())
                    <= (double) radius * radius);
        }
        for (ServerPlayer p : recipients) {
            p.sendSystemMessage(msg);
        }

        AlaHorde.LOGGER.info("AlaHorde: {} reached Lv.{}", mobId, newLevel);
    }
}
