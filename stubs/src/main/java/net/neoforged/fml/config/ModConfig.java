// Stand-in for NeoForge's ModConfig: a registered config spec and its file name.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(Type getType, ModConfigSpec getSpec, String getFileName) {

    public enum Type {
        SERVER
    }
}
