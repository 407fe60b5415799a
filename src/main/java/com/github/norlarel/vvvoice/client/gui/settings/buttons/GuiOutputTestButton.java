/*
 * A right-column button that asks the voice engine to play a test tone. While the tone is playing,
 * the button shows a testing label and is disabled.
 */
package com.github.norlarel.vvvoice.client.gui.settings.buttons;

import com.github.norlarel.vvvoice.client.audio.VoiceEngine;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;

@SideOnly(Side.CLIENT)
public final class GuiOutputTestButton extends GuiButton {

    public GuiOutputTestButton(GuiScreen guiScreen) {
        super(0, guiScreen.field_73880_f - guiScreen.field_73880_f / 3 - 60,
                125 + Minecraft.func_71410_x().field_71466_p.field_78288_b, guiScreen.field_73880_f / 3 + 40,
                20, I18n.func_135053_a("gui.button.output.test"));
    }

    @Override
    public void func_73737_a(Minecraft minecraft, int x, int y) {
        // Playback state is read from the engine on every draw, so the label and enabled flag
        // recover on their own when the tone ends.
        boolean playing = VoiceEngine.get().isTestTonePlaying();
        field_73744_e = I18n.func_135053_a(playing ? "gui.button.output.testing" : "gui.button.output.test");
        // Disabling the button makes the vanilla press check fail, so clicking again during
        // playback does not start a second tone.
        field_73742_g = !playing;
        super.func_73737_a(minecraft, x, y);
    }

    @Override
    public boolean func_73736_c(Minecraft minecraft, int x, int y) {
        // Only a press accepted by the vanilla check starts the tone.
        if (!super.func_73736_c(minecraft, x, y)) return false;

        VoiceEngine.get().playTestTone();
        return true;
    }
}
