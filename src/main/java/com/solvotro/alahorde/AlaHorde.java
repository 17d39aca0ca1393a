/*
 * Entry point for the common (both-sides) half of the mod. The constructor registers the server
 * config spec and the attachment types. It then hooks the config-cache handler to config load and
 * reload on the mod bus, and to server start on the game bus, so cached settings are refreshed
 * whenever the config changes or a server starts.
 */
package com.solvotro.alahorde;

import com.solvotro.alahorde.attachment.AlaHordeAttachments;
import com.solvotro.alahorde.config.AlaHordeConfig;
import com.solvotro.alahorde.event.ConfigCacheHandler;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(AlaHorde.MODID)
public class AlaHorde {

    public static final String MODID = "alahorde";
    public static final Logger LOGGER = LogUtils.getLogger();

    public AlaHorde(IEventBus modEventBus, ModContainer modContainer) {
        // SERVER configs are stored per world and loaded with the server, so config values are
        // only readable once a world is running.
        modContainer.registerConfig(ModConfig.Type.SERVER, AlaHordeConfig.SPEC);
        AlaHordeAttachments.ATTACHMENTS.register(modEventBus);
        // Config load/reload events are fired on the mod bus.
        modEventBus.addListener(ConfigCacheHandler::onConfigLoaded);
        modEventBus.addListener(ConfigCacheHandler::onConfigReloaded);
        // Server start is fired on the game bus.
        NeoForge.EVENT_BUS.addListener(ConfigCacheHandler::onServerStarting);
        LOGGER.info("AlaHorde initialized");
    }
}
