package com.github.norlarel.vvvoice.api.voice.channels;

import com.github.norlarel.vvvoice.api.voice.channels.data.DistanceData;

/**
 * Reduces the volume of people who are farther away than the channel's max distance
 */
public final class GroupVoiceChannel extends VoiceChannel {

    public GroupVoiceChannel() {
        super.setType(Type.GROUP);
        super.setChannelName("group");
        // Full volume inside 64; past it, fades to silence over another 64, reaching 0 at 128.
        super.setDistanceData(new DistanceData(DistanceData.Mode.LINEAR, 64D));
    }
}
