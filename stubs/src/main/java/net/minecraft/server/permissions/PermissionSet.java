// Stand-in for Minecraft's permission set of a command source.
package net.minecraft.server.permissions;

import java.util.Set;

public record PermissionSet(Set<String> granted) {

    public static final PermissionSet OPERATOR = new PermissionSet(Set.of(Permissions.COMMANDS_GAMEMASTER));

    public boolean hasPermission(String permission) {
        return granted.contains(permission);
    }
}
