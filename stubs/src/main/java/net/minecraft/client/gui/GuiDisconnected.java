// Stand-in (stubs/) for Minecraft's disconnected screen, empty.
package net.minecraft.client.gui;

public class GuiDisconnected extends GuiScreen {
}
