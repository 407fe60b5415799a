/*
 * A right-column button for the output device that matches the input button in shape. It shows the
 * current output device's label with a caption above it, and each click cycles to the next output
 * device. A click advances the config's output id, sets and initialises that device, saves the
 * config, and stores the device's label. The full label is kept in its own field and trimmed to
 * the button width on each draw, so long names never overflow while the whole name is kept.
 */
package com.github.norlarel.vvvoice.client.gui.settings.buttons;

import com.github.norlarel.vvvoice.api.Configs;
import com.github.norlarel.vvvoice.api.voice.VoiceDevices;
import com.github.norlarel.vvvoice.client.config.ClientConfig;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;

@SideOnly(Side.CLIENT)
public final class GuiOutputButton extends GuiButton {

    /**
     * Read after the superclass constructor has set the text, so it starts as the output device
     * label given to super.
     */
    private String label = field_73744_e;

    public GuiOutputButton(GuiScreen guiScreen) {
        super(0, guiScreen.field_73880_f - guiScreen.field_73880_f / 3 - 60,
                25 + Minecraft.func_71410_x().field_71466_p.field_78288_b, guiScreen.field_73880_f / 3 + 40,
                20, VoiceDevices.getOutputDeviceLabel());
    }

    @Override
    public void func_73737_a(Minecraft minecraft, int x, int y) {
        FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;
        // Trimming leaves 8 pixels of slack: a button 200 wide shows at most 192 pixels of the
        // name.
        field_73744_e = fontRenderer.func_78269_a(label, field_73747_a - 8);

        super.func_73737_a(minecraft, x, y);
        // The caption appears only when the button is visible, centred above it with a 5-pixel
        // gap.
        if (field_73742_g)
            func_73732_a(fontRenderer, I18n.func_135053_a("gui.label.device.output"),
                    field_73746_c + field_73747_a / 2, field_73743_d - 5 - fontRenderer.field_78288_b, 0xFFFFFFFF);
    }

    @Override
    public boolean func_73736_c(Minecraft minecraft, int x, int y) {
        if (!super.func_73736_c(minecraft, x, y)) return false;

        ClientConfig.Data configData = Configs.getClientConfig().getData();
        // The device is switched and initialised before the config is saved, so the saved id
        // always names the device just set up.
        VoiceDevices.setOutputDevice(configData.nextOutputId()).init();
        configData.save();

        label = VoiceDevices.getOutputDeviceLabel();
        return true;
    }
}
