/*
 * Settings slider for input volume, placed on the left with width one third of the screen plus 40.
 * It starts from the stored input volume, and each time func_73740_a runs it writes the slider
 * position back to the client config and to VoiceDevices.
 */
package com.github.norlarel.vvvoice.client.gui.settings.sliders;

import com.github.norlarel.vvvoice.api.Configs;
import com.github.norlarel.vvvoice.api.voice.VoiceDevices;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;

@SideOnly(Side.CLIENT)
public final class GuiInputSlider extends GuiSliderButton {

    public GuiInputSlider(GuiScreen guiScreen) {
        super(0, 20, 50 + Minecraft.func_71410_x().field_71466_p.field_78288_b, guiScreen.field_73880_f / 3 + 40, 20, I18n.func_135053_a("gui.label.volume"));
        // Volume is a whole percentage, so 75 becomes 0.75. setSlider stores it as given and does
        // not rebuild the text, which is why the next line does.
        setSlider(VoiceDevices.getInputVolume() / 100d);
        this.field_73744_e = String.format("%s: %d", getText(), Math.round(getSlider() * 100)) + '%';
    }

    @Override
    public void func_73740_a(int x, int y) {
        super.func_73740_a(x, y);
        int volume = (int) (getSlider() * 100);
        Configs.getClientConfig().getData().setInputVolume(volume).save();
        VoiceDevices.setInputVolume(volume).init();
    }
}
