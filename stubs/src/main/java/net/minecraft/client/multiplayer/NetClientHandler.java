// Stand-in (stubs/) for Minecraft's NetClientHandler: only the tab list.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiPlayerInfo;

public class NetClientHandler {
    public final List<GuiPlayerInfo> field_72559_c = new ArrayList<>();
}
