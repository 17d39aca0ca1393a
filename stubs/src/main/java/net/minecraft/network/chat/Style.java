// Stand-in for Minecraft's Style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting format, TextColor color, boolean bold) {

    public static final Style EMPTY = new Style(null, null, false);

    public Style withFormat(ChatFormatting format) {
        return new Style(format, color, bold);
    }

    public Style withColor(TextColor color) {
        return new Style(format, color, bold);
    }

    public Style withBold(boolean bold) {
        return new Style(format, color, bold);
    }
}
