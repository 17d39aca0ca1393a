// Stand-in for Minecraft's EntityType: the stand-in's few types, with the game's base values.
package net.minecraft.world.entity;

import static net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE;
import static net.minecraft.world.entity.ai.attributes.Attributes.MAX_HEALTH;
import static net.minecraft.world.entity.ai.attributes.Attributes.MOVEMENT_SPEED;

import java.util.Map;

import net.minecraft.world.entity.ai.attributes.Attributes;

public record EntityType(String getDescriptionId, MobCategory getCategory, float height, int experience,
                         Map<Attributes, Double> attributes) {

    /**
     * Minecraft keeps base attribute values in a separate default-attribute table keyed by entity
     * type, while this stub stores them on the type itself.
     */
    public static final EntityType ZOMBIE = new EntityType("entity.minecraft.zombie", MobCategory.MONSTER, 1.95f, 5,
            Map.of(MAX_HEALTH, 20.0, ATTACK_DAMAGE, 3.0, MOVEMENT_SPEED, 0.23));
    public static final EntityType SKELETON = new EntityType("entity.minecraft.skeleton", MobCategory.MONSTER, 1.99f,
            5, Map.of(MAX_HEALTH, 20.0, ATTACK_DAMAGE, 2.0, MOVEMENT_SPEED, 0.25));
    public static final EntityType COW = new EntityType("entity.minecraft.cow", MobCategory.CREATURE, 1.4f, 1,
            Map.of(MAX_HEALTH, 10.0, MOVEMENT_SPEED, 0.2));
    public static final EntityType PLAYER = new EntityType("entity.minecraft.player", MobCategory.MISC, 1.8f, 0,
            Map.of(MAX_HEALTH, 20.0, ATTACK_DAMAGE, 1.0, MOVEMENT_SPEED, 0.1));
}
