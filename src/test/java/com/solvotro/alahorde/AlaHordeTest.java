/*
 * Drives the whole mod through the Main host: each test gets an empty world folder, calls start
 * (which writes or reads serverconfig/alahorde-server.toml and data/alahorde/progress.json), then
 * feeds command lines and checks the printed lines, mob attributes, names and saved progress.
 * Config changes are made by rewriting single keys in the TOML file, then restarting or sending
 * "reload". Progress is seeded by writing the JSON file before start. All output collects in out,
 * which run clears before each batch.
 */
package com.solvotro.alahorde;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvotro.alahorde.data.HordeWorldData;
import com.solvotro.alahorde.util.HordeConfigCache;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the mod in the stand-in host, as its start command does. */
class AlaHordeTest {

    /**
     * Parsed without a namespace, yet used to look up progress saved as minecraft:zombie, so the
     * lookups rely on parse giving the default minecraft namespace.
     */
    private static final Identifier ZOMBIE = Identifier.parse("zombie");

    /**
     * JUnit gives each test a fresh empty folder, so config and progress files never carry over
     * between tests.
     */
    @TempDir
    Path world;
    /**
     * Every line the host prints, in order; run clears it so each call returns only its own batch.
     */
    private final List<String> out = new ArrayList<>();
    private Main host;

    /**
     * May be called more than once per test: each call builds a new server over the same folder,
     * so files edited since the last start are read afresh.
     */
    private void start() throws Exception {
        host = new Main(world, out::add);
        host.start();
    }

    /**
     * Returns a copy of what this batch printed; failures come back as "Error: ..." lines rather
     * than exceptions, because Main.line catches runtime errors.
     */
    private List<String> run(String... lines) {
        out.clear();
        for (String line : lines) host.line(line);
        return List.copyOf(out);
    }

    /**
     * A multiline regex keeps the indentation and the "key = " prefix and swaps only the value,
     * e.g. ("killsPerLevel", "2") turns "killsPerLevel = 25" into "killsPerLevel = 2"; a key not
     * in the file changes nothing, the file must exist (start first), and the change counts only
     * after start or reload.
     */
    private void set(String key, String value) throws Exception {
        Path file = world.resolve("serverconfig/alahorde-server.toml");
        Files.writeString(file, Files.readString(file).replaceAll("(?m)^(\\s*" + key + " = ).*$", "$1" + value));
    }

    /**
     * Replaces the whole progress file with the given comma-joined entry objects; it is only read
     * on the next start.
     */
    private void saveProgress(String entries) throws Exception {
        Files.createDirectories(world.resolve("data/alahorde"));
        Files.writeString(world.resolve("data/alahorde/progress.json"), "{\"entries\":[" + entries + "]}");
    }

    /**
     * Reads the base value, so these tests expect level scaling to be written into the base value.
     */
    private static double attribute(Mob mob, Attributes attribute) {
        return mob.getAttribute(attribute).getBaseValue();
    }

    @Test
    void configFileIsWrittenReadCorrectedAndReloaded() throws Exception {
        start();
        String file = Files.readString(world.resolve("serverconfig/alahorde-server.toml"));
        assertTrue(file.contains("[general]") && file.contains("[scaling]") && file.contains("[visuals]"));
        assertTrue(file.contains("#Number of kills required") && file.contains("killsPerLevel = 25"));
        set("killsPerLevel", "2");
        set("excludedMobs", "[\"minecraft:cow\", 1]");
        // On restart the edited killsPerLevel of 2 is taken, while an excludedMobs list holding a
        // non-string entry ends up empty.
        start();
        assertEquals(2, HordeConfigCache.get().killsPerLevel());
        assertTrue(HordeConfigCache.get().excludedMobs().isEmpty());
        set("killsPerLevel", "0");
        set("maxLevel", "5");
        // On reload the invalid killsPerLevel of 0 goes back to 25 while maxLevel 5 is kept, so
        // each key is checked on its own.
        run("reload");
        assertEquals(25, HordeConfigCache.get().killsPerLevel());
        assertEquals(5, HordeConfigCache.get().maxLevel());
    }

    @Test
    void infoListsProgressAndResetsClearIt() throws Exception {
        start();
        assertEquals(List.of("=== AlaHorde progress ===", "No mob species has been killed yet."), run("/alahorde info"));
        saveProgress("{\"species\":\"minecraft:zombie\",\"kills\":60,\"level\":20},"
                + "{\"species\":\"minecraft:skeleton\",\"kills\":30,\"level\":2}");
        // With killsPerLevel 25 the skeleton's next level is at 2 * 25 = 50; the zombie shows its
        // stored Lv.20 at the cap even though 60 kills would compute to Lv.3. Entries are listed
        // by name.
        start();
        assertEquals(List.of("=== AlaHorde progress ===", "Skeleton: Lv.2, 30 kills (next level at 50)",
                "Zombie: Lv.20 (max level)"), run("/alahorde info"));
        // A source with no permissions cannot reach the reset node, so the dispatcher throws
        // instead of running it.
        CommandSourceStack player = new CommandSourceStack(host.server, new PermissionSet(Set.of()));
        assertThrows(IllegalArgumentException.class, () -> host.server.dispatcher.execute("alahorde reset all", player));
        assertEquals(List.of("No progress recorded for minecraft:cow."), run("/alahorde reset minecraft:cow"));
        // "Bad!" gets the minecraft namespace and is rejected as an id; line turns the exception
        // into an Error line.
        assertEquals(List.of("Error: Invalid id: minecraft:Bad!"), run("/alahorde reset Bad!"));
        assertEquals(List.of("Reset the progress of minecraft:zombie."), run("/alahorde reset minecraft:zombie"));
        // The zombie was already reset by name, so "all" counts only the skeleton that is left,
        // and info then prints just its two lines.
        assertEquals(List.of("Reset the progress of 1 mob species."), run("/alahorde reset all"));
        assertEquals(2, run("/alahorde info").size());
    }

    @Test
    void progressIsSavedAndMissingFieldsLoadAsDefaults() throws Exception {
        // An entry holding only a species loads with 0 kills and level 1.
        saveProgress("{\"species\":\"minecraft:zombie\"}");
        start();
        HordeWorldData data = HordeWorldData.get(host.server);
        assertEquals(0, data.get(ZOMBIE).killCount());
        assertEquals(1, data.get(ZOMBIE).currentLevel());
        host.kill(host.summon("minecraft:zombie", 2, 64, 0));
        // Progress reaches the next start only through this save of the data storage.
        host.stop();
        start();
        assertEquals(1, HordeWorldData.get(host.server).get(ZOMBIE).killCount());
    }

    @Test
    void newMobsAreStampedWithTheirSpeciesLevel() throws Exception {
        saveProgress("{\"species\":\"minecraft:zombie\",\"kills\":50,\"level\":3}");
        start();
        Mob zombie = host.summon("minecraft:zombie", 2, 64, 0);
        // At Lv.3 health is 24, which is 1.2 times the 20 an unscaled zombie has further down;
        // current health is raised to match.
        assertEquals(24, attribute(zombie, Attributes.MAX_HEALTH), 1e-9);
        assertEquals(24, zombie.getHealth(), 1e-6);
        assertEquals(3.48, attribute(zombie, Attributes.ATTACK_DAMAGE), 1e-9);
        assertEquals(0.253, attribute(zombie, Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals("[Lv.3]", zombie.getCustomName().getString());
        // Adding the same mob to the world again leaves it at 24, so stamping does not compound.
        host.server.overworld().addFreshEntity(zombie);
        assertEquals(24, attribute(zombie, Attributes.MAX_HEALTH), 1e-9);
        // A cow with no recorded kills gets no label and keeps its own health.
        Mob cow = host.summon("minecraft:cow", 2, 64, 0);
        assertNull(cow.getCustomName());
        assertEquals(10, attribute(cow, Attributes.MAX_HEALTH));

        set("showLevelLabel", "false");
        // With the label turned off, new mobs are still scaled but left unnamed.
        run("reload");
        zombie = host.summon("minecraft:zombie", 2, 64, 0);
        assertEquals(24, attribute(zombie, Attributes.MAX_HEALTH), 1e-9);
        assertNull(zombie.getCustomName());
        set("excludedMobs", "[\"minecraft:zombie\"]");
        run("reload");
        assertEquals(20, attribute(host.summon("minecraft:zombie", 2, 64, 0), Attributes.MAX_HEALTH));
        set("excludedMobs", "[]");
        set("enabled", "false");
        run("reload");
        assertEquals(20, attribute(host.summon("minecraft:zombie", 2, 64, 0), Attributes.MAX_HEALTH));
    }

    @Test
    void killsCountAndLevelUpsAreAnnouncedWithinTheRadius() throws Exception {
        start();
        set("killsPerLevel", "1");
        set("excludedMobs", "[\"minecraft:skeleton\"]");
        run("reload");
        // With killsPerLevel 1 and skeletons excluded, neither the cow kill nor the skeleton kill
        // is recorded.
        List<String> lines = run("kill " + host.summon("minecraft:cow", 2, 64, 0).id,
                "kill " + host.summon("minecraft:skeleton", 2, 64, 0).id, "/alahorde info");
        assertEquals("No mob species has been killed yet.", lines.get(lines.size() - 1), lines::toString);
        // The first zombie kill reaches Lv.2 at killsPerLevel 1 and prints 12 flame and 8 smoke
        // particle lines along with the chat message.
        lines = run("kill " + host.summon("minecraft:zombie", 2, 64, 0).id);
        assertEquals(12, lines.stream().filter(l -> l.startsWith("[particle] flame")).count());
        assertEquals(8, lines.stream().filter(l -> l.startsWith("[particle] smoke")).count());
        assertTrue(lines.contains("[chat] The Zombie horde has reached Lv.2!"), lines::toString);

        set("levelUpMessageRadius", "10");
        run("reload");
        // 500 blocks from the player at the origin is outside the radius of 10, so no chat is
        // sent, though the level still rises to 3.
        lines = run("kill " + host.summon("minecraft:zombie", 500, 64, 0).id);
        assertFalse(lines.stream().anyMatch(l -> l.startsWith("[chat]")), lines::toString);
        lines = run("kill " + host.summon("minecraft:zombie", 5, 64, 0).id);
        assertTrue(lines.contains("[chat] The Zombie horde has reached Lv.4!"), lines::toString);
        set("showLevelUpMessage", "false");
        // Reload and kill run in one batch; the kill still raises the level to 5 without any
        // message.
        lines = run("reload", "kill " + host.summon("minecraft:zombie", 5, 64, 0).id);
        assertFalse(lines.stream().anyMatch(l -> l.startsWith("[chat]")), lines::toString);
        assertEquals(5, HordeWorldData.get(host.server).get(ZOMBIE).currentLevel());
    }

    @Test
    void xpDropsGrowWithTheSpawnLevel() throws Exception {
        start();
        set("enabled", "false");
        run("reload");
        // Summoned while the mod is off, this zombie carries no level, so after re-enabling it
        // drops the same 5 xp as a fresh Lv.1 zombie; only a zombie spawned at Lv.3 drops 6.
        Mob unstamped = host.summon("minecraft:zombie", 2, 64, 0);
        set("enabled", "true");
        run("reload");
        assertEquals(5, host.kill(unstamped));
        assertEquals(5, host.kill(host.summon("minecraft:zombie", 2, 64, 0)));
        saveProgress("{\"species\":\"minecraft:zombie\",\"kills\":50,\"level\":3}");
        start();
        assertEquals(6, host.kill(host.summon("minecraft:zombie", 2, 64, 0)));
    }

    @Test
    void resetClearsLevelLabelsOnly() throws Exception {
        start();
        Mob zombie = host.summon("minecraft:zombie", 2, 64, 0);
        Mob cow = host.summon("minecraft:cow", 2, 64, 0);
        cow.setCustomName(Component.literal("Bessie"));
        // Reset all removes the level label but keeps a custom name that is not one.
        run("/alahorde reset all");
        assertNull(zombie.getCustomName());
        assertEquals("Bessie", cow.getCustomName().getString());
        zombie.setCustomName(Component.literal("[Lv.1]"));
        Mob skeleton = host.summon("minecraft:skeleton", 2, 64, 0);
        // Resetting only zombies clears the zombie's label and leaves the skeleton's.
        run("/alahorde reset minecraft:zombie");
        assertNull(zombie.getCustomName());
        assertEquals("[Lv.1]", skeleton.getCustomName().getString());
    }

    @Test
    void configScreenShowsTheCurrentValues() throws Exception {
        start();
        // The config screen reads the live values, so after a reload it shows 7.
        assertTrue(run("config").contains("general.killsPerLevel = 25"));
        set("killsPerLevel", "7");
        assertTrue(run("reload", "config").contains("general.killsPerLevel = 7"));
    }

    @Test
    void levelLabelsHideBehindBlocks() throws Exception {
        start();
        Mob zombie = host.summon("minecraft:zombie", 2, 64, 0);
        Mob cow = host.summon("minecraft:cow", 2, 64, 2);
        cow.setCustomName(Component.literal("Bessie"));
        assertTrue(host.nameTagShown(zombie));
        // Blocks between the player and the zombie hide its level label, while the cow's own name
        // stays shown.
        run("setblock 1 65 0", "setblock 1 65 1");
        assertFalse(host.nameTagShown(zombie));
        assertTrue(host.nameTagShown(cow));
    }
}
