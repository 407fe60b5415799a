// Stand-in (stubs/) for Minecraft's in-game HUD.
package net.minecraft.client.gui;

public class GuiIngame extends Gui {
}
