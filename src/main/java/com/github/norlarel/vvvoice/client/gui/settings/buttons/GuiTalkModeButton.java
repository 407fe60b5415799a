/*
 * A left-column button that toggles the config's button-speaking flag. It labels itself with the
 * button-mode or voice-mode text, both when built and after each click. A click flips and saves
 * the flag, then reinitialises the input device.
 */
package com.github.norlarel.vvvoice.client.gui.settings.buttons;

import com.github.norlarel.vvvoice.api.Configs;
import com.github.norlarel.vvvoice.api.voice.VoiceDevices;
import com.github.norlarel.vvvoice.client.config.ClientConfig;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;

@SideOnly(Side.CLIENT)
public final class GuiTalkModeButton extends GuiButton {

    public GuiTalkModeButton(GuiScreen guiScreen) {
        super(0, 20, 75 + Minecraft.func_71410_x().field_71466_p.field_78288_b, guiScreen.field_73880_f / 3 + 40,
                20, Configs.getClientConfig().getData().isButtonSpeaking()
                ? I18n.func_135053_a("gui.button.mode.button") : I18n.func_135053_a("gui.button.mode.voice"));
    }

    @Override
    public boolean func_73736_c(Minecraft minecraft, int x, int y) {
        if (!super.func_73736_c(minecraft, x, y)) return false;

        ClientConfig.Data configData = Configs.getClientConfig().getData();
        // switchButtonSpeaking returns the new value, which picks the label below; the save right
        // after persists the change.
        boolean buttonSpeaking = configData.switchButtonSpeaking();
        configData.save();

        // The input device is reinitialised after the flag has been flipped and saved, so the
        // reinit runs with the new value already in the config.
        VoiceDevices.initInputDevice();
        field_73744_e = buttonSpeaking ? I18n.func_135053_a("gui.button.mode.button")
                : I18n.func_135053_a("gui.button.mode.voice");
        return true;
    }
}
