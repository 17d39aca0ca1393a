// Stand-in for Minecraft's Entity: position, custom name and attachments.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

public class Entity {

    private static int nextId = 1;

    public final int id = nextId++;
    private final EntityType type;
    private final Level level;
    /**
     * Position is fixed at construction, so entities here never move.
     */
    private final double x;
    private final double y;
    private final double z;
    private final Map<AttachmentType<?>, Object> data = new HashMap<>();
    private Component customName;
    private boolean customNameVisible;

    public Entity(EntityType type, Level level, double x, double y, double z) {
        this.type = type;
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public EntityType getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getBbHeight() {
        return type.height();
    }

    public Vec3 getEyePosition() {
        // Eyes sit at 85% of height for every type here; Minecraft puts a player's eyes at 1.62,
        // not 1.53.
        return new Vec3(x, y + getBbHeight() * 0.85, z);
    }

    public double distanceToSqr(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(Component name) {
        customName = name;
    }

    public void setCustomNameVisible(boolean visible) {
        customNameVisible = visible;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) data.computeIfAbsent(type, t -> type.defaultValue().get());
    }

    public <T> void setData(AttachmentType<T> type, T value) {
        data.put(type, value);
    }
}
