// Stand-in for Minecraft's BuiltInRegistries: the stand-in's entity types.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {

    public static final Registry<EntityType> ENTITY_TYPE = new Registry<>();

    static {
        // Only three types are registered here, not even PLAYER.
        ENTITY_TYPE.register(Identifier.parse("zombie"), EntityType.ZOMBIE);
        ENTITY_TYPE.register(Identifier.parse("skeleton"), EntityType.SKELETON);
        ENTITY_TYPE.register(Identifier.parse("cow"), EntityType.COW);
    }
}
