/*
 * Adds the /alahorde command tree when commands are registered. Info reads per-species progress
 * from the world's HordeWorldData and limits from the cached config snapshot, then lists every
 * species with kills. The reset commands clear stored progress for all species or one id, then
 * strip level labels from mobs that are currently loaded. Each command returns a count as its
 * result, and 0 when there is no server.
 */
package com.solvotro.alahorde.command;

import com.solvotro.alahorde.AlaHorde;
import com.solvotro.alahorde.data.HordeWorldData;
import com.solvotro.alahorde.data.MobProgress;
import com.solvotro.alahorde.util.HordeConfigCache;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.IdentifierArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * /alahorde — info, reset. The reset subcommands take an entity id argument
 * and require gamemaster permission.
 */
@EventBusSubscriber(modid = AlaHorde.MODID)
public final class AlaHordeCommand {

    private AlaHordeCommand() {}

    @SubscribeEvent
    public static void onRegister(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires check sits on the reset node, so it gates both children. When the input is
        // exactly all, Brigadier picks the literal over the id argument, so all is never read as
        // an entity id.
        LiteralArgumentBuilder<CommandSourceStack> root =
                Commands.literal("alahorde")
                        .then(Commands.literal("info")
                                .executes(AlaHordeCommand::cmdInfo))
                        .then(Commands.literal("reset")
                                .requires(s -> s.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                                .then(Commands.literal("all")
                                        .executes(AlaHordeCommand::cmdResetAll))
                                .then(Commands.argument("mob", IdentifierArgument.id())
                                        .executes(AlaHordeCommand::cmdResetOne)));

        dispatcher.register(root);
    }

    private static int cmdInfo(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().getServer();
        // A source with no server yields result 0 and no output.
        if (server == null) return 0;
        HordeWorldData data = HordeWorldData.get(server);
        HordeConfigCache.Snapshot cfg = HordeConfigCache.get();

        // Entries with zero kills, such as species just reset, are hidden. Sorting by the id
        // string gives a stable order; for example, minecraft:creeper comes before
        // minecraft:zombie.
        List<Map.Entry<Identifier, MobProgress>> tracked = data.all().entrySet().stream()
                .filter(e -> e.getValue().killCount() > 0)
                .sorted(Comparator.comparing(e -> e.getKey().toString()))
                .toList();

        send(ctx, Component.translatable("alahorde.info.header").withStyle(ChatFormatting.GOLD));

        if (tracked.isEmpty()) {
            send(ctx, Component.translatable("alahorde.info.empty").withStyle(ChatFormatting.GRAY));
            return 1;
        }

        for (var e : tracked) {
            Identifier id = e.getKey();
            MobProgress p = e.getValue();
            int level = p.currentLevel();
            int kills = p.killCount();
            // The key is built from the id, so minecraft:zombie becomes entity.minecraft.zombie
            // and resolves to the game's own localized name.
            Component nameComp = Component.translatable("entity." + id.getNamespace() + "." + id.getPath());
            MutableComponent line;
            // At or above the configured cap, the line without a kill target is used.
            if (level >= cfg.maxLevel()) {
                line = Component.translatable("alahorde.info.entry.maxlevel", nameComp, level);
            } else {
                // Level times killsPerLevel. For example, level 3 with the default 25 gives 75,
                // shown next to the current kill count.
                int nextThreshold = level * cfg.killsPerLevel();
                line = Component.translatable("alahorde.info.entry", nameComp, level, kills, nextThreshold);
            }
            send(ctx, line);
        }
        // The result is the number of species listed, while the empty case still returns 1.
        return tracked.size();
    }

    private static int cmdResetAll(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().getServer();
        if (server == null) return 0;
        HordeWorldData data = HordeWorldData.get(server);
        // Counted before resetAll so the message and result report what was removed. This includes
        // zero-kill entries that info would hide.
        int hadEntries = data.all().size();
        data.resetAll();
        // A null species makes the sweep cover every mob type.
        clearLevelLabels(server, null);
        // Passing true also broadcasts the message to other operators and the server log.
        ctx.getSource().sendSuccess(
                () -> Component.translatable("alahorde.reset.all", hadEntries),
                true);
        return hadEntries;
    }

    private static int cmdResetOne(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().getServer();
        if (server == null) return 0;
        Identifier mob = IdentifierArgument.getId(ctx, "mob");
        HordeWorldData data = HordeWorldData.get(server);
        // Read before data.reset so the answer reflects the state prior to the reset. An unknown
        // id still triggers the label sweep of that species but reports failure and returns 0.
        boolean had = data.all().containsKey(mob);
        data.reset(mob);
        clearLevelLabels(server, mob);
        if (had) {
            ctx.getSource().sendSuccess(
                    () -> Component.translatable("alahorde.reset.one", mob.toString()),
                    true);
            return 1;
        } else {
            ctx.getSource().sendFailure(
                    Component.translatable("alahorde.reset.notfound", mob.toString()));
            return 0;
        }
    }

    /** Clears the "[Lv." level label from every loaded mob of the species (any when null) that carries one. */
    private static void clearLevelLabels(MinecraftServer server, Identifier species) {
        // Only entities loaded in each dimension are visited, so mobs in unloaded chunks keep
        // their labels.
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity e : level.getAllEntities()) {
                if (!(e instanceof Mob mob)) continue;
                // The species is matched against the registry key of the mob's entity type.
                if (species != null && !species.equals(BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()))) continue;
                if (mob.getCustomName() == null) continue;
                String name = mob.getCustomName().getString();
                // Only names with this prefix are cleared, so other custom names are left as they
                // are, including names given with a name tag.
                if (!name.startsWith("[Lv.")) continue;
                mob.setCustomName(null);
                mob.setCustomNameVisible(false);
            }
        }
    }

    private static void send(CommandContext<CommandSourceStack> ctx, Component msg) {
        // Passing false shows the message only to the sender, with no operator broadcast.
        ctx.getSource().sendSuccess(() -> msg, false);
    }
}
