/*
 * Keeps the two channel instances, global and group, which the static initializer creates once,
 * and picks between them by type, by name or by the type stored in the client config. leaves walks
 * both channels to leave and reset them. The current channel lookups need a client config already
 * set in Configs.
 */
package com.github.norlarel.vvvoice.api.voice;

import com.github.norlarel.vvvoice.api.Configs;
import com.github.norlarel.vvvoice.api.voice.channels.GlobalVoiceChannel;
import com.github.norlarel.vvvoice.api.voice.channels.GroupVoiceChannel;
import com.github.norlarel.vvvoice.api.voice.channels.VoiceChannel;
import com.github.norlarel.vvvoice.common.VvvoiceMod;

import java.util.Arrays;
import java.util.List;

public final class VoiceChannels {

    private static final VoiceChannel global;
    private static final VoiceChannel group;
    private static final List<VoiceChannel> channels;

    static {
        global = new GlobalVoiceChannel();
        group = new GroupVoiceChannel();
        // Arrays.asList gives a fixed-size list, and leaves and the name lookup follow its order
        // of global then group.
        channels = Arrays.asList(
                global, group
        );
    }

    private VoiceChannels() {
    }

    public static VoiceChannel.Type getCurrentVoiceChannelType() {
        return Configs.getClientConfig().getData().getType();
    }

    public static VoiceChannel getCurrentVoiceChannel() {
        // Any type other than GLOBAL, including null, selects the group channel.
        return getCurrentVoiceChannelType() == VoiceChannel.Type.GLOBAL ? global : group;
    }

    public static boolean hasConnectingVoiceChannel() {
        return getChannels().stream().anyMatch(VoiceChannel::isConnecting);
    }

    public static void leaves() {
        VvvoiceMod.debug("Leaves from all channels...");
        getChannels().forEach((channel) -> {
            VvvoiceMod.debug("Leaving %s", channel);
            channel.leave();
            // clear after leave resets the distance data to a max of 0, so hasMaxDistance stays
            // false until setDistanceData is called again.
            channel.clear();
        });
    }

    public static VoiceChannel getVoiceChannel(VoiceChannel.Type type) {
        return type == VoiceChannel.Type.GLOBAL ? global : group;
    }

    public static VoiceChannel getVoiceChannel(String channelName) {
        // Calling equals on channelName means a null name throws, and an unknown name returns
        // null.
        return getChannels().stream().filter(e -> channelName.equals(e.getChannelName()))
                .findFirst()
                .orElse(null);
    }

    public static VoiceChannel getGroup() {
        return group;
    }

    public static List<VoiceChannel> getChannels() {
        return channels;
    }
}
