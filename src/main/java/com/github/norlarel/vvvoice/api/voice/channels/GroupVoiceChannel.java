package com.github.norlarel.vvvoice.api.voice.channels;

import com.github.norlarel.vvvoice.api.voice.channels.data.DistanceData;

/**
 * Reduces the volume of people who are farther away than the channel's max distance
 */
public final class GroupVoiceChannel extends VoiceChannel {

    public GroupVoiceChannel() {
        super.setType(Type.GROUP);
        super.setChannelName("group");
        // Full volume inside 64; past it, at output volume 50, drops 1.28 per unit, reaching 0
        // near 103.
        super.setDistanceData(new DistanceData(DistanceData.Mode.LINEAR, 64D));
    }
}
