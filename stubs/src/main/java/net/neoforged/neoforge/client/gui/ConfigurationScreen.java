// Stand-in for NeoForge's ConfigurationScreen: shows each value of the mod's registered configs.
package net.neoforged.neoforge.client.gui;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {

    private final ModContainer mod;

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        // The parent screen is ignored here, unlike NeoForge, which returns to it.
        this.mod = mod;
    }

    @Override
    public List<String> render() {
        return mod.getConfigs().stream().flatMap(config -> config.getSpec().getValues().stream())
                .map(value -> String.join(".", value.path) + " = " + value.get()).toList();
    }
}
