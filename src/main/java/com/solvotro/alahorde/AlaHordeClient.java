/*
 * Client-only entry point under the same mod id; it is constructed only on the client
 * distribution.
 */
package com.solvotro.alahorde;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

// Registers the standard config screen for the Mods list.
@Mod(value = AlaHorde.MODID, dist = Dist.CLIENT)
public class AlaHordeClient {

    public AlaHordeClient(ModContainer container) {
        // ConfigurationScreen::new matches the factory's shape (container and parent screen), so
        // the Mods list opens a generated editor for the container's registered specs.
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                ConfigurationScreen::new);
    }
}
