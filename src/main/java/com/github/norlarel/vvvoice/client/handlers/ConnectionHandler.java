/*
 * Forge listeners on GUI opening, both at LOWEST priority so they act after higher-priority
 * subscribers. One swaps GuiOptions for GuiOptionsVoice. The other treats a disconnect screen or
 * the main menu as leaving a server.
 */
package com.github.norlarel.vvvoice.client.handlers;

import com.github.norlarel.vvvoice.api.Configs;
import com.github.norlarel.vvvoice.api.voice.VoiceChannels;
import com.github.norlarel.vvvoice.api.voice.VoiceClient;
import com.github.norlarel.vvvoice.client.gui.GuiOptionsVoice;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.gui.GuiDisconnected;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiOptions;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.event.EventPriority;
import net.minecraftforge.event.ForgeSubscribe;

@SideOnly(Side.CLIENT)
public final class ConnectionHandler {

    @ForgeSubscribe(priority = EventPriority.LOWEST)
    public void onMainGuiChange(GuiOpenEvent event) {
        if (event.gui instanceof GuiOptions)
            event.gui = new GuiOptionsVoice();
    }

    @ForgeSubscribe(priority = EventPriority.LOWEST)
    public void onPlayerLeave(GuiOpenEvent event) {
        if (event.gui instanceof GuiDisconnected || event.gui instanceof GuiMainMenu) {
            if (VoiceClient.isReady()) {
                VoiceChannels.leaves();
            }

            // Participant data is reset whenever either screen opens, even if the voice client was
            // not ready and no channel was left.
            Configs.getClientParticipantsConfig().getData().reset();
        }
    }

}
