// Stand-in for Minecraft's ServerLevel: its entities, data storage and particles.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level {

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final Set<Entity> entities = new LinkedHashSet<>();

    public ServerLevel(MinecraftServer server, Path dataFolder) {
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public Set<Entity> getAllEntities() {
        return entities;
    }

    public boolean addFreshEntity(Entity entity) {
        // The event's cancellation is ignored here; in NeoForge a cancelled join keeps the entity
        // out.
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return entities.add(entity);
    }

    public List<ServerPlayer> getPlayers(Predicate<ServerPlayer> filter) {
        return entities.stream().filter(e -> e instanceof ServerPlayer p && filter.test(p))
                .map(ServerPlayer.class::cast).toList();
    }

    public int sendParticles(ParticleTypes type, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        server.out.accept(String.format(Locale.ROOT, "[particle] %s %.2f %.2f %.2f x%d",
                type.name().toLowerCase(Locale.ROOT), x, y, z, count));
        // Returns the requested count; Minecraft returns how many players were sent the particles.
        return count;
    }
}
