// Stand-in (stubs/) for Minecraft's Options screen; it holds none of the vanilla options.
package net.minecraft.client.gui;

import net.minecraft.client.settings.GameSettings;

public class GuiOptions extends GuiScreen {
    public GuiOptions(GuiScreen parent, GameSettings gameSettings) {
    }
}
