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
        // At output volume 50, volume drops 0.64 per unit (32/50), reaching 0 near distance 78.
        super.setDistanceData(new DistanceData(32D));
    }
}
