// Stand-in for Minecraft's Permissions.
package net.minecraft.server.permissions;

public final class Permissions {

    public static final String COMMANDS_GAMEMASTER = "commands.gamemaster";
}
