/*
 * Output-volume counterpart of the input slider, placed so its right edge sits 20 pixels from the
 * screen's right side. With a 300-wide screen it starts at x 140 and is 140 wide.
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
public final class GuiOutputSlider extends GuiSliderButton {

    public GuiOutputSlider(GuiScreen guiScreen) {
        super(0, guiScreen.field_73880_f - guiScreen.field_73880_f / 3 - 60, 50 + Minecraft.func_71410_x().field_71466_p.field_78288_b, guiScreen.field_73880_f / 3 + 40, 20, I18n.func_135053_a("gui.label.volume"));
        updateSlider(VoiceDevices.getOutputVolume() / 100d);
    }

    @Override
    public void func_73740_a(int x, int y) {
        super.func_73740_a(x, y);
        // The cast truncates, so a slider at 0.567 is saved as 56.
        int volume = (int) (getSlider() * 100);
        Configs.getClientConfig().getData().setOutputVolume(volume).save();
        VoiceDevices.setOutputVolume(volume).init();
    }


    /**
     * Unlike the base class's private updateSlider(int), which maps a pixel x, this takes a 0 to 1
     * fraction directly and rebuilds the text from it.
     */
    public void updateSlider(double slider) {
        setSlider(slider);
        this.field_73744_e = String.format("%s: %d", getText(), Math.round(slider * 100)) + '%';
    }
}
