package com.solvotro.alahorde.event;

import com.solvotro.alahorde.AlaHorde;
import com.solvotro.alahorde.util.HordeConfigCache;

import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

/**
 * Listener that keeps {@link HordeConfigCache} in sync with NeoForge's config system,
 * rebuilding it when the config is loaded or reloaded and when the server starts.
 */
public final class ConfigCacheHandler {

    private ConfigCacheHandler() {}

    public static void onConfigLoaded(ModConfigEvent.Loading event) {
        HordeConfigCache.rebuild();
    }

    public static void onConfigReloaded(ModConfigEvent.Reloading event) {
        // Only a reload is logged; the initial load rebuilds silently.
        AlaHorde.LOGGER.info("AlaHorde config reloaded — refreshing cache");
        HordeConfigCache.rebuild();
    }

    /** Ensure the cache is warm when the server starts. */
    public static void onServerStarting(ServerStartingEvent event) {
        // Rebuilds even after a load, so the snapshot matches the config as it stands at server
        // start.
        HordeConfigCache.rebuild();
    }
}
