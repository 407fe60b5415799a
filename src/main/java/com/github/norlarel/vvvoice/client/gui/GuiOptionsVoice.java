/*
 * Extends the vanilla options screen with one extra button that opens the voice settings screen.
 * The parent given to the superclass is a newly built in-game pause menu, so leaving these options
 * goes to that menu. It does not return to whichever screen opened this one.
 */
package com.github.norlarel.vvvoice.client.gui;

import com.github.norlarel.vvvoice.client.gui.settings.GuiSettings;
import com.github.norlarel.vvvoice.client.utils.MinecraftUtils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiIngameMenu;
import net.minecraft.client.gui.GuiOptions;
import net.minecraft.client.resources.I18n;

@SideOnly(Side.CLIENT)
public final class GuiOptionsVoice extends GuiOptions {

    public GuiOptionsVoice() {
        super(new GuiIngameMenu(), MinecraftUtils.getGameSettings());
    }

    @Override
    public void func_73866_w_() {
        // Vanilla init lays out its own buttons first; the extra button is then appended to the
        // same list.
        super.func_73866_w_();

        // Placed at x = width/2 + 5 and y = height/6 + 60, so a scaled height of 240 puts it at y
        // 100 in the right half.
        field_73887_h.add(new GuiButton(0, field_73880_f / 2 + 5, field_73881_g / 6 - 12 + 72, 150, 20,
                I18n.func_135053_a("gui.button.vvvoice_settings")) {
            @Override
            public boolean func_73736_c(Minecraft minecraft, int x, int y) {
                // The superclass check succeeds only for an enabled, visible button under the
                // cursor; only then is the voice settings screen shown and true returned.
                if (super.func_73736_c(minecraft, x, y)) {
                    MinecraftUtils.displayGui(new GuiSettings());
                    return true;
                }
                return false;
            }
        });
    }
}
