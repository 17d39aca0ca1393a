// Stand-in for Minecraft's LivingEntity: attributes and health.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {

    private final Map<Attributes, AttributeInstance> attributes = new EnumMap<>(Attributes.class);
    private float health;

    public LivingEntity(EntityType type, Level level, double x, double y, double z) {
        super(type, level, x, y, z);
        type.attributes().forEach((attribute, base) -> attributes.put(attribute, new AttributeInstance(base)));
        health = (float) getAttribute(Attributes.MAX_HEALTH).getBaseValue();
    }

    public AttributeInstance getAttribute(Attributes attribute) {
        return attributes.get(attribute);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        // Only the upper bound is applied; Minecraft also clamps health at zero.
        this.health = Math.min(health, (float) getAttribute(Attributes.MAX_HEALTH).getBaseValue());
    }
}
