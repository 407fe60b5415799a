// Stand-in (stubs/) for Minecraft's GuiPlayerInfo: a tab list entry.
package net.minecraft.client.gui;

public class GuiPlayerInfo {
    public final String field_78831_a;

    public GuiPlayerInfo(String name) {
        this.field_78831_a = name;
    }
}
