/*
 * A right-column button labelled with the name of the channel type stored in the client config;
 * clicking it switches channels and updates the UI to match. A click leaves the current channel,
 * switches and saves the config's channel, and joins the channel that is current afterwards. It
 * then posts a chat message, reapplies the saved output volume and moves the settings screen's
 * output slider, then relabels itself. It relies on the GuiSettings it was built with having run
 * init, since the slider comes from there.
 */
package com.github.norlarel.vvvoice.client.gui.settings.buttons;

import com.github.norlarel.vvvoice.api.Configs;
import com.github.norlarel.vvvoice.api.voice.VoiceChannels;
import com.github.norlarel.vvvoice.api.voice.VoiceDevices;
import com.github.norlarel.vvvoice.api.voice.channels.VoiceChannel;
import com.github.norlarel.vvvoice.client.config.ClientConfig;
import com.github.norlarel.vvvoice.client.gui.settings.GuiSettings;
import com.github.norlarel.vvvoice.client.utils.MinecraftUtils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.resources.I18n;

@SideOnly(Side.CLIENT)
public final class GuiChannelButton extends GuiButton {

    private final GuiSettings guiSettings;

    public GuiChannelButton(GuiSettings guiScreen) {
        super(0, guiScreen.field_73880_f - guiScreen.field_73880_f / 3 - 60,
                100 + Minecraft.func_71410_x().field_71466_p.field_78288_b, guiScreen.field_73880_f / 3 + 40,
                20, I18n.func_135053_a(VoiceChannels.getVoiceChannel(
                Configs.getClientConfig().getData().getType()).getChannelName()));

        guiSettings = guiScreen;
    }

    @Override
    public boolean func_73736_c(Minecraft minecraft, int x, int y) {
        if (!super.func_73736_c(minecraft, x, y)) return false;

        // On the global channel with a dead group, the press is consumed but nothing changes, and
        // the label stays as it was.
        if (VoiceChannels.getCurrentVoiceChannelType() == VoiceChannel.Type.GLOBAL && VoiceChannels.getGroup().isDead())
            return true;

        // While any channel is still connecting, the press is ignored, so no new leave and join
        // starts over a pending connection.
        if (VoiceChannels.hasConnectingVoiceChannel()) return true;

        // Order matters: the channel left is the one current before the config switch, and the
        // join below looks up the current channel again after the save.
        VoiceChannels.getCurrentVoiceChannel().leave();

        ClientConfig.Data configData = Configs.getClientConfig().getData();
        configData.switchChannel().save();

        VoiceChannels.getCurrentVoiceChannel().join();
        MinecraftUtils.addMessageChat(I18n.func_135052_a("chat.channel.switch", I18n.func_135053_a(
                VoiceChannels.getVoiceChannel(configData.getType()).getChannelName())));

        // The output volume is reapplied from config after the switch. The slider then reads the
        // device's actual volume back, divided by 100, so a volume of 75 becomes 0.75.
        VoiceDevices.setOutputVolume(configData.getOutputVolume());
        guiSettings.getGuiOutputSlider().updateSlider(VoiceDevices.getOutputDevice().getVolume() / 100.0);

        // The label is rebuilt from the saved config type, so it names the channel just joined.
        super.field_73744_e = I18n.func_135053_a(VoiceChannels.getVoiceChannel(
                Configs.getClientConfig().getData().getType()).getChannelName());

        return true;
    }
}
