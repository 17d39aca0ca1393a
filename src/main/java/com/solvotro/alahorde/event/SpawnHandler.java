package com.solvotro.alahorde.event;

import com.solvotro.alahorde.AlaHorde;
import com.solvotro.alahorde.attachment.AlaHordeAttachments;
import com.solvotro.alahorde.data.HordeWorldData;
import com.solvotro.alahorde.data.MobProgress;
import com.solvotro.alahorde.util.HordeConfigCache;
import com.solvotro.alahorde.util.LevelLabel;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * Server-side listener that scales individual mobs on their first join into a
 * non-client {@link Level}.
 *
 * <p>The stamp is idempotent via {@link AlaHordeAttachments#SPAWNED_LEVEL}: mobs
 * that already carry a level are not buffed again. Only mobs in the
 * {@link MobCategory#MONSTER monster category} get stamped.
 */
@EventBusSubscriber(modid = AlaHorde.MODID)
public final class SpawnHandler {

    private SpawnHandler() {}

    /**
     * Is this mob eligible for horde treatment?
     *
     * <p>Gates on {@link MobCategory#MONSTER}; mobs of any other category keep
     * their stock attributes.
     */
    public static boolean isHostileMob(Mob mob) {
        // KillTracker uses this same rule, so only mobs that get buffed ever advance a type's
        // progress.
        return mob.getType().getCategory() == MobCategory.MONSTER;
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        HordeConfigCache.Snapshot cfg = HordeConfigCache.get();
        if (!cfg.enabled()) return;

        Entity entity = event.getEntity();
        Level level = event.getLevel();
        // Attributes are only modified on the server side.
        if (level.isClientSide()) return;
        if (!(entity instanceof Mob mob)) return;
        if (!isHostileMob(mob)) return;

        // Idempotent — mobs that already carry a level skip re-stamping.
        int existing = mob.getData(AlaHordeAttachments.SPAWNED_LEVEL.get());
        // Zero or less means not yet stamped. applyLevel always stores at least 1, so a mob that
        // rejoins a level is never buffed twice.
        if (existing > 0) return;

        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType());
        if (id == null) return;
        if (cfg.excludedMobs().contains(id.toString())) return;

        MinecraftServer server = level.getServer();
        if (server == null) return;
        HordeWorldData world = HordeWorldData.get(server);
        // Uses get rather than getOrCreate so spawns add no entries and leave the save clean; an
        // untracked type spawns at level 1.
        MobProgress progress = world.get(id);
        int currentLevel = (progress == null) ? 1 : progress.currentLevel();

        AlaHorde.LOGGER.debug("AlaHorde: stamp {} at Lv.{}", id, currentLevel);
        applyLevel(mob, currentLevel, cfg);
    }

    /** Apply every multiplier and — if enabled — the level label in a single pass. */
    public static void applyLevel(Mob mob, int level, HordeConfigCache.Snapshot cfg) {
        // Clamps bad input. At level 1, over is 0, so the attributes stay stock but the mob is
        // still stamped.
        if (level < 1) level = 1;
        int over = level - 1;

        // Stores the clamped level that XpHandler later reads.
        mob.setData(AlaHordeAttachments.SPAWNED_LEVEL.get(), level);

        // Max health — both the base and the live health so the bar matches immediately.
        AttributeInstance hp = mob.getAttribute(Attributes.MAX_HEALTH);
        if (hp != null && over > 0) {
            double base = hp.getBaseValue();
            // The scaling is linear, not compounding: base 20, 0.1 per level, level 4 gives 20 ×
            // 1.3 = 26. Health is set to full, whatever it was before.
            double scaled = base * (1.0 + over * cfg.hpMultiplierPerLevel());
            hp.setBaseValue(scaled);
            mob.setHealth((float) scaled);
        }

        AttributeInstance dmg = mob.getAttribute(Attributes.ATTACK_DAMAGE);
        if (dmg != null && over > 0) {
            // Scales the base value with the same linear formula, so modifiers from other sources
            // still apply on top.
            dmg.setBaseValue(dmg.getBaseValue() * (1.0 + over * cfg.dmgMultiplierPerLevel()));
        }

        AttributeInstance spd = mob.getAttribute(Attributes.MOVEMENT_SPEED);
        if (spd != null && over > 0) {
            spd.setBaseValue(spd.getBaseValue() * (1.0 + over * cfg.speedMultiplierPerLevel()));
        }

        if (cfg.showLevelLabel()) {
            // Replaces any custom name the mob already had.
            mob.setCustomName(formatLabel(level));
            mob.setCustomNameVisible(true);
        }
    }

    /**
     * Build the coloured level name-tag, using dark-gray brackets and a
     * level-dependent colour for the body.
     */
    private static MutableComponent formatLabel(int level) {
        int rgb = LevelLabel.colorForLevel(level);
        Style style = Style.EMPTY
            .withColor(TextColor.fromRgb(rgb))
            .withBold(true);
        return Component.literal("[")
            .withStyle(ChatFormatting.DARK_GRAY)
            .append(Component.translatable("alahorde.level.label", level).withStyle(style))
            .append(Component.literal("]").withStyle(ChatFormatting.DARK_GRAY));
    }
}
