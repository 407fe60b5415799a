/*
 * Static helpers that record who is talking in the client participant config, keyed by a channel
 * type's channel name and a username. isSpeaking reports VoiceEngine's speaking state.
 */
package com.github.norlarel.vvvoice.client.handlers;

import com.github.norlarel.vvvoice.api.Configs;
import com.github.norlarel.vvvoice.api.voice.VoiceChannels;
import com.github.norlarel.vvvoice.api.voice.channels.VoiceChannel;
import com.github.norlarel.vvvoice.client.audio.VoiceEngine;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public final class ParticipantHandler {

    private ParticipantHandler() {}

    public static void onSpeakingStart(VoiceChannel.Type type, String username) {
        VoiceChannel channel = VoiceChannels.getVoiceChannel(type);
        Configs.getClientParticipantsConfig().getData().createIfNotExists(channel.getChannelName(), username).setSpeaking(true).setInRadius(true);
    }

    public static void onSpeakingEnd(VoiceChannel.Type type, String username) {
        VoiceChannel channel = VoiceChannels.getVoiceChannel(type);
        // Uses getParticipant rather than createIfNotExists, so it expects an entry made by an
        // earlier onSpeakingStart for the same channel and username.
        Configs.getClientParticipantsConfig().getData().getParticipant(channel.getChannelName(), username).setSpeaking(false).setInRadius(false);
    }

    public static boolean isSpeaking() {
        return VoiceEngine.get().isSpeaking();
    }
}
