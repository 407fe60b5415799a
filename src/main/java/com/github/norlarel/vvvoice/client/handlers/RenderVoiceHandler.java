/*
 * Draws a microphone status icon before the hotbar each frame. It picks one Microphones value from
 * channel connection, input ban and speaking state.
 */
package com.github.norlarel.vvvoice.client.handlers;

import com.github.norlarel.vvvoice.api.voice.VoiceChannels;
import com.github.norlarel.vvvoice.api.voice.VoiceDevices;
import com.github.norlarel.vvvoice.api.voice.channels.VoiceChannel;
import com.github.norlarel.vvvoice.client.gui.hotbar.Microphones;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.EventPriority;
import net.minecraftforge.event.ForgeSubscribe;

@SideOnly(Side.CLIENT)
public final class RenderVoiceHandler {

    @ForgeSubscribe(priority = EventPriority.LOWEST)
    public void onRender(RenderGameOverlayEvent.Pre event) {
        if (event.type != RenderGameOverlayEvent.ElementType.HOTBAR) // we can safely ignore other overlays
            return;

        VoiceChannel activeChannel = VoiceChannels.getCurrentVoiceChannel();

        // Precedence runs as follows: a banned input shows MUTED, otherwise speaking shows
        // SPEAKING, otherwise the connection state decides. Speaking while disconnected therefore
        // shows SPEAKING. The event is not cancelled, so the hotbar still draws.
        Microphones microphones = !activeChannel.isConnected() ?
                Microphones.DISCONNECTED : Microphones.CONNECTED;

        if (VoiceDevices.getInputDevice().isBanned())
            microphones = Microphones.MUTED;

        else if (ParticipantHandler.isSpeaking())
            microphones = Microphones.SPEAKING;

        microphones.render();
    }
}
