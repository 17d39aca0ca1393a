// Stand-in for Minecraft's ByteBufCodecs: names the network codecs that attachments sync with.
package net.minecraft.network.codec;

public enum ByteBufCodecs {
    VAR_INT
}
