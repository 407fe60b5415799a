/*
 * A right-column button, in the row at offset 75 between the output controls and the channel
 * button. Clicking it replaces the settings screen with a GuiPlayers screen.
 */
package com.github.norlarel.vvvoice.client.gui.settings.buttons;

import com.github.norlarel.vvvoice.client.utils.MinecraftUtils;
import com.github.norlarel.vvvoice.gui.GuiPlayers;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;

@SideOnly(Side.CLIENT)
public final class GuiParticipantButton extends GuiButton {

    public GuiParticipantButton(GuiScreen guiScreen) {
        super(0, guiScreen.field_73880_f - guiScreen.field_73880_f / 3 - 60,
                75 + Minecraft.func_71410_x().field_71466_p.field_78288_b, guiScreen.field_73880_f / 3 + 40,
                20, I18n.func_135053_a("gui.label.participants"));
    }

    @Override
    public boolean func_73736_c(Minecraft minecraft, int x, int y) {
        // Presses rejected by the vanilla check (disabled, hidden or outside the button) return
        // false and open nothing.
        if (!super.func_73736_c(minecraft, x, y)) return false;

        // A new GuiPlayers is built on each click, so no earlier screen instance is reused.
        MinecraftUtils.displayGui(new GuiPlayers());
        return true;
    }
}
