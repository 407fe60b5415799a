/*
 * Checks what the client does at start and on channel packets: the config files it writes, the
 * keys it registers, how channel info connects or clears a channel, what leaving the server
 * resets, and how the packet handler treats unknown ids and short payloads. The game is started
 * once for the class and the tests share its state. Each test therefore first feeds the channel
 * info it depends on.
 */
package com.github.norlarel.vvvoice;

import static com.github.norlarel.vvvoice.Game.channelInfo;
import static com.github.norlarel.vvvoice.Game.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.norlarel.vvvoice.api.Configs;
import com.github.norlarel.vvvoice.api.voice.VoiceChannels;
import com.github.norlarel.vvvoice.api.voice.VoiceClient;
import com.github.norlarel.vvvoice.api.voice.channels.VoiceChannel;
import com.github.norlarel.vvvoice.client.config.data.ClientParticipantData;
import com.github.norlarel.vvvoice.client.proxy.ClientProxy;
import com.github.norlarel.vvvoice.common.VvvoiceMod;
import com.github.norlarel.vvvoice.common.config.VvvoiceConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

    @BeforeClass
    public static void start() throws Exception {
        Game.start();
    }

    private static String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(Game.DIR, "config/vvvoice/" + name).toPath()),
                StandardCharsets.UTF_8);
    }

    @Test
    public void startWritesTheConfigsLoadsTheStringsAndRegistersTheKeys() throws Exception {
        // The default skin template is written to the main config, and the other skin host is not.
        assertTrue(read("vvvoice.json").contains(VvvoiceConfig.DEFAULT_SKIN_URL_TEMPLATE));
        assertFalse(read("vvvoice.json").contains("skins.minecraft.net"));
        // Client defaults: talking by button is on and the input volume is 50.
        assertTrue(read("clients/config.json").contains("\"buttonSpeaking\": true"));
        assertTrue(read("clients/config.json").contains("\"inputVolume\": 50"));
        // postInit lists a device for capture and one for playback.
        assertTrue(read("clients/devices.json").replaceAll("\\s", "").contains("\"inputs\":[\""));
        assertTrue(read("clients/devices.json").replaceAll("\\s", "").contains("\"outputs\":[\""));
        assertTrue(read("clients/participants.json").contains("\"participants\""));

        // field_74512_d is each binding's key code.
        List<Integer> keys = ((ClientProxy) VvvoiceMod.getProxy()).getKeysHandler().getKeys().stream()
                .map(key -> key.field_74512_d).collect(Collectors.toList());
        // LWJGL key codes 47 and 25 are V and P, registered in that order.
        assertEquals(Arrays.asList(47, 25), keys);
    }

    @Test
    public void channelInfoConnectsALiveChannelAndClearsADeadOne() throws Exception {
        // The arguments run id, dead flag, a third value, fade intensity and max distance: here
        // group id 1, live, fade 2 and distance 30.
        run(channelInfo(1, false, 1, 2, 30));
        VoiceChannel group = VoiceChannels.getGroup();
        assertTrue(group.isConnected());
        assertTrue(VoiceClient.isReady());
        assertEquals(30, group.getDistanceData().getMaxDistance(), 0);
        assertEquals(2, group.getDistanceData().getFadeIntensity(), 0);

        // Selecting group first shows that clearing it moves the current type back to global.
        Configs.getClientConfig().getData().setType(VoiceChannel.Type.GROUP);
        // A true second argument clears the group: it disconnects and loses its max distance.
        run(channelInfo(1, true, 0, 1, 64));
        assertFalse(group.isConnected());
        assertFalse(group.hasMaxDistance());
        assertEquals(VoiceChannel.Type.GLOBAL, VoiceChannels.getCurrentVoiceChannelType());
    }

    @Test
    public void leavingTheServerLeavesTheChannelsAndResetsParticipants() throws Exception {
        run(channelInfo(0, false, 0, 1, 32), channelInfo(1, false, 1, 1, 64));
        // setInRadius returns the participant, so zed holds the same object that the reset should
        // change.
        ClientParticipantData zed = Configs.getClientParticipantsConfig().getData()
                .createIfNotExists("global", "Zed").setInRadius(true);

        // Opening the disconnected screen counts as leaving the server.
        assertTrue(run("open disconnected").contains("screen GuiDisconnected"));
        assertFalse(VoiceChannels.getVoiceChannel(VoiceChannel.Type.GLOBAL).isConnected());
        assertFalse(VoiceChannels.getGroup().isConnected());
        assertFalse(zed.isInRadius());
        run("open none");
    }

    @Test
    public void packetHandlerRoutesKnownIdsAndRejectsBrokenPayloads() throws Exception {
        // The group starts cleared, so wrong handling of the packets below would show up as a
        // connection.
        run(channelInfo(1, true, 0, 1, 64));
        // An unknown id is ignored.
        assertEquals(0, run("recv 0007" + channelInfo(1, false, 0, 1, 64).substring(9)).size());
        assertFalse(VoiceChannels.getGroup().isConnected());
        // A payload too short for its id, or for any id, is rejected and nothing is handled.
        String cut = channelInfo(1, false, 0, 1, 64);
        // Dropping the last four hex digits cuts two bytes off the payload, so it no longer fits
        // its id; the first output line is an error.
        assertTrue(run(cut.substring(0, cut.length() - 4)).get(0).startsWith("error"));
        assertFalse(VoiceChannels.getGroup().isConnected());
        // One byte is too short even for the two-byte id.
        assertTrue(run("recv 00").get(0).startsWith("error"));
        // An unknown channel type is rejected.
        assertTrue(run(channelInfo(5, false, 0, 1, 64)).get(0).startsWith("error"));
    }
}
