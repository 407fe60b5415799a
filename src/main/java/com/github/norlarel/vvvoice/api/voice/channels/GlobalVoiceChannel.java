package com.github.norlarel.vvvoice.api.voice.channels;

import com.github.norlarel.vvvoice.api.voice.channels.data.DistanceData;

/**
 * Also is it possible to make it finite, using {@link DistanceData#maxDistance} <br>
 * * where 0 = no limit
 */
public final class GlobalVoiceChannel extends VoiceChannel {

    public GlobalVoiceChannel() {
        super.setType(Type.GLOBAL);
        super.setChannelName("global");
        // Fades from full volume at distance 0 to silence at 32, whatever the output volume.
        super.setDistanceData(new DistanceData(32D));
    }
}
