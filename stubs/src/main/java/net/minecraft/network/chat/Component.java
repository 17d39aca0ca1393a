// Stand-in for Minecraft's Component: text, or a translation key filled from the loaded language files.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public interface Component {

    Map<String, String> LANGUAGE = new HashMap<>();

    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args);
    }
}
