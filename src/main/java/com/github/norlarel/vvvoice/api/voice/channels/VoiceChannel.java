/*
 * Describes one voice channel: its type, its name, its distance rules and a connected flag. join
 * sends a set-channel packet to the server only while the channel is connected. clear removes the
 * distance limit and marks the channel disconnected. Here leave and isConnecting do nothing, and
 * subclasses fill in the fields in their constructors.
 */
package com.github.norlarel.vvvoice.api.voice.channels;

import com.github.norlarel.vvvoice.api.voice.channels.data.DistanceData;
import com.github.norlarel.vvvoice.common.VvvoiceMod;
import com.github.norlarel.vvvoice.common.packet.voice.PacketVoiceSetChannel;

public class VoiceChannel {

    private Type type;
    private String channelName;
    private DistanceData distanceData;

    /**
     * transient keeps the flag out of Java serialization, and because it starts false a new
     * channel counts as dead until setConnected(true).
     */
    private transient boolean connected;

    public void clear() {
        // A max distance of 0 makes hasMaxDistance false, and volume then ignores distance.
        distanceData = new DistanceData(0D);
        connected = false;
    }

    public boolean isDead() {
        return !connected;
    }

    public boolean hasMaxDistance() {
        // This needs distanceData to be non-null, and each shown subclass sets it in its
        // constructor.
        return distanceData.getMaxDistance() > 0D;
    }

    public void join() {
        // Joining a disconnected channel is skipped without a log line or a packet.
        if (isDead()) {
            return;
        }

        VvvoiceMod.info("Switching to channel: %s", channelName);
        // The packet carries only the type, not the channel name.
        VvvoiceMod.getProxy().sendPacketToServer(new PacketVoiceSetChannel(type));
    }

    public void leave() {
        // do nothing
    }

    public Type getType() {
        return type;
    }

    public String getChannelName() {
        return channelName;
    }

    public DistanceData getDistanceData() {
        return distanceData;
    }

    public boolean isConnecting() {
        return false;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setType(final Type type) {
        this.type = type;
    }

    public void setChannelName(final String channelName) {
        this.channelName = channelName;
    }

    public void setDistanceData(DistanceData distanceData) {
        this.distanceData = distanceData;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public String toString() {
        return "VoiceChannel(type=" + type + ", channelName=" + channelName + ")";
    }

    public enum Type {
        GLOBAL,
        GROUP
    }
}
