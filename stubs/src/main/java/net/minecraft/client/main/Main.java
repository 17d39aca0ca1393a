// Stand-in for the game's start: a client running its own server in one process, with the mod loaded.
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.util.TriState;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Unlike the game's Main, which parses launch options and opens the client, this is an object
 * built over a world folder and an output sink, driven by calls to start, line, summon, kill and
 * stop.
 */
public class Main {

    private final Path world;
    private final Consumer<String> out;
    private final IEventBus modBus = BusBuilder.builder().build();
    private ModContainer container;
    public MinecraftServer server;
    public ServerPlayer player;

    public Main(Path world, Consumer<String> out) {
        this.world = world;
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        Main main = new Main(Path.of(System.getProperty("world", "run/world")), System.out::println);
        main.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            main.line(line.trim());
        }
        main.stop();
    }

    public void start() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL modsToml = loader.getResource("META-INF/neoforge.mods.toml");
        List<Config> mods = TomlFormat.instance().createParser().parse(modsToml).get("mods");
        String modId = mods.get(0).get("modId");
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        container = new ModContainer(modId);
        Path classes = Path.of(modsToml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = classes.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                // Only the first mod in the toml is loaded, and only classes marked for the client
                // dist; FML loads every listed mod.
                if (mod != null && mod.value().equals(modId) && List.of(mod.dist()).contains(Dist.CLIENT)) {
                    Constructor<?> constructor = type.getConstructors()[0];
                    constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                            .map(p -> p == IEventBus.class ? modBus : p == Dist.class ? Dist.CLIENT : container).toArray());
                }
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                    NeoForge.EVENT_BUS.register(type);
                }
            }
        }
        modBus.post(new RegisterEvent());
        for (String namespace : List.of("minecraft", modId)) {
            for (URL lang : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                Component.LANGUAGE.putAll(new Gson().<Map<String, String>>fromJson(
                        new InputStreamReader(lang.openStream()), Map.class));
            }
        }
        server = new MinecraftServer(world, out);
        Files.createDirectories(world.resolve("serverconfig"));
        loadConfigs(new ModConfigEvent.Loading());
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
        player = new ServerPlayer(server.overworld(), 0, 64, 0);
        server.getPlayerList().getPlayers().add(player);
        server.overworld().addFreshEntity(player);
    }

    private void loadConfigs(ModConfigEvent event) {
        for (ModConfig config : container.getConfigs()) {
            // Only server configs are read, from the world's serverconfig folder; NeoForge also
            // loads common and client configs from the game's config folder.
            if (config.getType() != ModConfig.Type.SERVER) continue;
            config.getSpec().load(world.resolve("serverconfig").resolve(config.getFileName()));
            modBus.post(event);
        }
    }

    /**
     * Only the overworld's data storage is saved; the game's stop also saves chunks and players
     * and shuts the server down.
     */
    public void stop() throws Exception {
        server.overworld().getDataStorage().save();
    }

    public void line(String line) {
        String[] words = line.split(" +");
        try {
            switch (words[0]) {
                case "summon" -> summon(words[1], words.length > 4 ? Double.parseDouble(words[2]) : 2,
                        words.length > 4 ? Double.parseDouble(words[3]) : 64, words.length > 4 ? Double.parseDouble(words[4]) : 0);
                case "kill" -> kill(mobs().filter(m -> m.id == Integer.parseInt(words[1])).findFirst().orElseThrow());
                case "list" -> mobs().forEach(this::describe);
                case "setblock" -> server.overworld().solidBlocks.add(
                        Arrays.stream(words, 1, 4).map(Integer::valueOf).toList());
                case "render" -> mobs().filter(m -> m.getCustomName() != null).forEach(m ->
                        out.accept("#" + m.id + " " + m.getCustomName().getString() + (nameTagShown(m) ? " shown" : " hidden")));
                case "config" -> container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                        .createScreen(container, null).render().forEach(out);
                // Configs reload only on this line, where NeoForge reloads them when their files
                // change.
                case "reload" -> loadConfigs(new ModConfigEvent.Reloading());
                default -> {
                    if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown line: " + line);
                    server.dispatcher.execute(line.substring(1), new CommandSourceStack(server, PermissionSet.OPERATOR));
                }
            }
        } catch (RuntimeException e) {
            out.accept("Error: " + e.getMessage());
        }
    }

    private Stream<Mob> mobs() {
        return server.overworld().getAllEntities().stream().filter(e -> e instanceof Mob).map(Mob.class::cast);
    }

    public Mob summon(String id, double x, double y, double z) {
        EntityType type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(id));
        if (type == null) throw new IllegalArgumentException("Unknown entity: " + id);
        Mob mob = new Mob(type, server.overworld(), x, y, z);
        server.overworld().addFreshEntity(mob);
        describe(mob);
        return mob;
    }

    public int kill(Mob mob) {
        // A canceled death event is ignored here, where the game keeps the mob alive.
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(mob, new DamageSource(player)));
        int xp = NeoForge.EVENT_BUS.post(new LivingExperienceDropEvent(mob, mob.getType().experience())).getDroppedExperience();
        server.overworld().getAllEntities().remove(mob);
        out.accept("#" + mob.id + " died, dropping " + xp + " xp");
        return xp;
    }

    public boolean nameTagShown(Mob mob) {
        Minecraft.getInstance().gameRenderer.getMainCamera().setPosition(player.getEyePosition());
        return NeoForge.EVENT_BUS.post(new RenderNameTagEvent.CanRender(mob)).getCanRender() != TriState.FALSE;
    }

    private void describe(Mob mob) {
        AttributeInstance damage = mob.getAttribute(Attributes.ATTACK_DAMAGE);
        out.accept(String.format(Locale.ROOT, "#%d %s %s health %s/%s damage %s speed %s", mob.id,
                BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()),
                mob.getCustomName() == null ? "-" : mob.getCustomName().getString(), round(mob.getHealth()),
                round(mob.getAttribute(Attributes.MAX_HEALTH).getBaseValue()),
                damage == null ? "-" : round(damage.getBaseValue()),
                round(mob.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue())));
    }

    private static double round(double value) {
        return Math.round(value * 10000) / 10000.0;
    }
}
