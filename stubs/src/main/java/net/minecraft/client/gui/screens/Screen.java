// Stand-in for Minecraft's Screen: what it shows, as lines of text.
package net.minecraft.client.gui.screens;

import java.util.List;

public abstract class Screen {

    public abstract List<String> render();
}
