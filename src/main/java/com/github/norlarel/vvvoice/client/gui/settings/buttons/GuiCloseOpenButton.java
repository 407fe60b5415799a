/*
 * A 200-pixel button centred horizontally 50 pixels above the screen bottom; clicking it passes
 * null to MinecraftUtils.displayGui to leave the current screen.
 */
package com.github.norlarel.vvvoice.client.gui.settings.buttons;

import com.github.norlarel.vvvoice.client.utils.MinecraftUtils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;

@SideOnly(Side.CLIENT)
public final class GuiCloseOpenButton extends GuiButton {

    public GuiCloseOpenButton(GuiScreen guiScreen) {
        super(0, guiScreen.field_73880_f / 2 - 100, guiScreen.field_73881_g - 50, 200, 20,
                I18n.func_135053_a("gui.button.close"));
    }

    @Override
    public boolean func_73736_c(Minecraft minecraft, int x, int y) {
        // Only a press that passes the vanilla check (enabled, visible, under the cursor) closes
        // the screen; any other press returns false.
        if (!super.func_73736_c(minecraft, x, y)) return false;

        MinecraftUtils.displayGui(null);
        return true;
    }
}
