// Stand-in for Minecraft's Level: the solid blocks that clip hits.
package net.minecraft.world.level;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {

    public final Set<List<Integer>> solidBlocks = new HashSet<>();

    public boolean isClientSide() {
        return false;
    }

    public abstract MinecraftServer getServer();

    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.from();
        Vec3 to = context.to();
        // Samples twenty points per block of length, so thin corners can be missed; Minecraft
        // steps through every block crossed.
        int steps = (int) Math.ceil(Math.sqrt((to.x() - from.x()) * (to.x() - from.x())
                + (to.y() - from.y()) * (to.y() - from.y()) + (to.z() - from.z()) * (to.z() - from.z())) * 20);
        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0 : (double) i / steps;
            if (solidBlocks.contains(List.of((int) Math.floor(from.x() + (to.x() - from.x()) * t),
                    (int) Math.floor(from.y() + (to.y() - from.y()) * t),
                    (int) Math.floor(from.z() + (to.z() - from.z()) * t)))) {
                return new BlockHitResult(HitResult.Type.BLOCK);
            }
        }
        return new BlockHitResult(HitResult.Type.MISS);
    }
}
