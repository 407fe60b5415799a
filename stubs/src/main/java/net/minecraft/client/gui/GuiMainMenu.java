// Stand-in (stubs/) for Minecraft's main menu, empty.
package net.minecraft.client.gui;

public class GuiMainMenu extends GuiScreen {
}
