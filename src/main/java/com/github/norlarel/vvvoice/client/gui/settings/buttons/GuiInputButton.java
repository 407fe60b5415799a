/*
 * A left-column button showing the current input device's label, with a caption above it. Each
 * click advances the config to the next input id, sets and initialises that device, saves the
 * config and stores the new label. The full label is kept apart from the displayed text and
 * trimmed to the button width on every draw. That way a long device name stays inside the button
 * while the untrimmed name is kept for later draws.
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
public final class GuiInputButton extends GuiButton {

    /**
     * Field initializers run after the GuiButton constructor returns, so this picks up the device
     * label passed to super.
     */
    private String label = field_73744_e;

    public GuiInputButton(GuiScreen guiScreen) {
        super(0, 20, 25 + Minecraft.func_71410_x().field_71466_p.field_78288_b,
                guiScreen.field_73880_f / 3 + 40, 20, VoiceDevices.getInputDeviceLabel());
    }

    @Override
    public void func_73737_a(Minecraft minecraft, int x, int y) {
        FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;
        // Subtracting 8 leaves room for padding around the text, so a 200-pixel button allows 192
        // pixels of label.
        field_73744_e = fontRenderer.func_78269_a(label, field_73747_a - 8);

        super.func_73737_a(minecraft, x, y);
        // The caption is drawn only for a visible button, centred on it, one font line plus 5
        // pixels above its top edge.
        if (field_73742_g)
            func_73732_a(fontRenderer, I18n.func_135053_a("gui.label.device.input"),
                    field_73746_c + field_73747_a / 2, field_73743_d - 5 - fontRenderer.field_78288_b, 0xFFFFFFFF);
    }

    @Override
    public boolean func_73736_c(Minecraft minecraft, int x, int y) {
        if (!super.func_73736_c(minecraft, x, y)) return false;

        ClientConfig.Data configData = Configs.getClientConfig().getData();
        // nextInputId advances the stored id, and that device is set and initialised. save comes
        // after, so the saved id is the one just applied.
        VoiceDevices.setInputDevice(configData.nextInputId()).init();
        configData.save();

        // The stored label is refreshed here; the trimmed version appears on the next draw.
        label = VoiceDevices.getInputDeviceLabel();
        return true;
    }
}
