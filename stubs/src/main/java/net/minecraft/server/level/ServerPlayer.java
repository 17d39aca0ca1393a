// Stand-in for Minecraft's ServerPlayer: chat sent to it is printed as [chat].
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    public ServerPlayer(ServerLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public void sendSystemMessage(Component message) {
        level().getServer().out.accept("[chat] " + message.getString());
    }
}
