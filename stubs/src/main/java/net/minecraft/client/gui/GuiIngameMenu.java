// Stand-in (stubs/) for Minecraft's in-game menu, empty.
package net.minecraft.client.gui;

public class GuiIngameMenu extends GuiScreen {
}
