// Stand-in for Minecraft's CommandSourceStack: who runs a command, and where its feedback goes.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionSet;

public record CommandSourceStack(MinecraftServer getServer, PermissionSet permissions) {

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        getServer.out.accept(message.get().getString());
    }

    public void sendFailure(Component message) {
        getServer.out.accept(message.getString());
    }
}
