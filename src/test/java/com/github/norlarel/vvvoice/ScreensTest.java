/*
 * Runs the client through Game's text commands and checks the lines it answers with: drawn texts,
 * rects and quads, screen changes, chat lines and packets sent. The game starts once for the
 * class. Before each test the client is set to the global channel type and given live channel info
 * for ids 0 and 1. After each test V is released, any screen is closed and a tick runs, so each
 * test begins with no screen open and no key held. The tests cover the settings screen and its
 * level meter, the channel and device buttons, the participants list and the HUD icon and speaker
 * list.
 */
package com.github.norlarel.vvvoice;

import static com.github.norlarel.vvvoice.Game.channelInfo;
import static com.github.norlarel.vvvoice.Game.run;
import static com.github.norlarel.vvvoice.Game.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.norlarel.vvvoice.api.Configs;
import com.github.norlarel.vvvoice.api.voice.channels.VoiceChannel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ScreensTest {
    /**
     * Prefix of the HUD microphone quad; tests append four texture coordinates, and each state
     * picks one quarter of the icon sheet.
     */
    private static final String ICON = "quad vvvoice:gui/hotbar/microphones.png 209 202 217 210 ";

    @BeforeClass
    public static void start() throws Exception {
        Game.start();
    }

    @Before
    public void inGlobal() throws Exception {
        // This is set before the channel info arrives, so every test starts on the global channel;
        // the channel test relies on it to read 80% first.
        Configs.getClientConfig().getData().setType(VoiceChannel.Type.GLOBAL);
        // Channel 0 has a max distance of 32 and channel 1 of 64; both are live (second argument
        // false) with fade intensity 1.
        run("join 0 64 0", channelInfo(0, false, 0, 1, 32), channelInfo(1, false, 1, 1, 64));
    }

    @After
    public void close() {
        // The tick lets the key check see V released, so a test that holds V or fails midway does
        // not leave talking on for the next test.
        run("key V up", "open none", "tick 1");
    }

    /** The output slider's label, in the right column. */
    private static String outputVolume() {
        // Keeps text lines drawn at y 65 with an x from 200 to 399. The split limit of 4 keeps a
        // label with spaces whole, so "text 310 65 Volume: 80%" gives "Volume: 80%". Gives null
        // when no such line is drawn.
        return run("draw").stream().filter(l -> l.matches("text (2\\d\\d|3\\d\\d) 65 .*"))
                .map(l -> l.split(" ", 4)[3]).findFirst().orElse(null);
    }

    /** The level meter's filled rectangle: rect, x1, y1, x2, y2, colour. */
    private static String[] meterFill(List<String> frame) {
        // Picks the first rect drawn in grey or green; get() throws if the meter is not drawn.
        // Index 3 is the right edge and index 5 the colour.
        return frame.stream().filter(l -> l.matches("rect .* (ff808080|ff55ff55)")).findFirst().get().split(" ");
    }

    private static String participants() throws Exception {
        // Whitespace is stripped so the JSON can be matched as one compact string, whatever its
        // layout.
        return new String(Files.readAllBytes(new File(Game.DIR, "config/vvvoice/clients/participants.json").toPath()),
                StandardCharsets.UTF_8).replaceAll("\\s", "");
    }

    @Test
    public void settingsOpenFromTheKeyAndFromTheOptionsScreen() throws Exception {
        run("open none");
        // The tick between down and up lets the key check see the press.
        assertTrue(run("key P down", "tick 1", "key P up").contains("screen GuiSettings"));
        List<String> labels = texts(run("draw"));
        assertTrue(labels.contains("Talk mode: push to talk"));
        assertTrue(labels.contains("Participants"));
        // The level meter's fill: empty and grey for silence, wider and green for a loud microphone.
        String[] silent = meterFill(run("draw"));
        // The 250 ms sleep gives capture time to take in the queued tone before the next frame is
        // drawn.
        Game.queue(Game.tone(440, 8000, 25));
        Thread.sleep(250);
        String[] loud = meterFill(run("draw"));
        // This comes before the asserts, so the microphone gets the empty array even when one of
        // them fails.
        Game.speak(new short[0]);
        assertEquals("ff808080", silent[5]);
        assertEquals("ff55ff55", loud[5]);
        // A wider fill has its right edge, index 3, further right.
        assertTrue(Integer.parseInt(loud[3]) > Integer.parseInt(silent[3]));
        assertTrue(run("key ESCAPE down", "key ESCAPE up").contains("screen none"));

        assertTrue(run("open options").contains("screen GuiOptionsVoice"));
        assertTrue(texts(run("draw")).contains("Voice settings..."));
        // 250 110 is the "Voice settings..." button checked just above.
        assertTrue(run("click 250 110").contains("screen GuiSettings"));
    }

    @Test
    public void channelButtonSwitchesChannelAndShowsItsOwnVolume() {
        run("open options", "click 250 110", "click 369 69");
        assertEquals("Volume: 80%", outputVolume());

        // Each click at 300 119 switches channel. The packet's last byte becomes 01 for the group
        // channel and goes back to 00 below, and a chat line is sent. The slider shows that
        // channel's own volume, 50% for group against 80% for global.
        List<String> lines = run("click 300 119");
        assertTrue(lines.contains("send vvvoice 000001"));
        assertTrue(lines.contains("chat Switched to the Group channel."));
        assertEquals("Volume: 50%", outputVolume());

        assertTrue(run("click 300 119").contains("send vvvoice 000000"));
        assertEquals("Volume: 80%", outputVolume());
        run("click 316 69");
    }

    @Test
    public void deviceButtonsCycleThroughTheDevicesAndBack() {
        run("open options", "click 250 110");
        // 100 44 and 300 44 cycle the input and output devices. One click moves from "Default
        // device" to a listed device marked " [default]", and a second click on each wraps back,
        // leaving two "Default device" labels.
        assertTrue(texts(run("click 100 44", "draw")).contains(" [default]"));
        assertTrue(texts(run("click 300 44", "draw")).stream().filter(" [default]"::equals).count() == 2);
        List<String> labels = texts(run("click 100 44", "click 300 44", "draw"));
        assertEquals(2, labels.stream().filter("Default device"::equals).count());
    }

    @Test
    public void participantsScreenFiltersMutesAndSetsTheVolume() throws Exception {
        run("player Finn 5 64 5", "player Gina 6 64 6");
        // Speaker files listed before the relays; the removeAll below leaves only the ones these
        // relays created, and the first of them is later read as Finn's.
        List<File> before = Game.speakerFiles();
        Game.relayAll(0, "Finn", Game.encode(Game.tone(440, 8000, 15)));
        Game.relayAll(0, "Gina", Game.encode(Game.tone(440, 8000, 1)));
        List<File> finn = Game.speakerFiles();
        finn.removeAll(before);
        // With eight cards the list scrolls.
        for (String name : new String[] {"Kai", "Lea", "Max", "Nia", "Oli", "Pia"}) {
            run("player " + name + " 7 64 7");
            // Each added player relays one encoded frame so that a card is made for them as well.
            Game.relayAll(0, name, Game.encode(Game.tone(440, 8000, 1)));
        }

        // 300 94 is the Participants button on the settings screen.
        assertTrue(run("open options", "click 250 110", "click 300 94").contains("screen GuiPlayers"));
        List<String> cards = texts(run("draw"));
        assertTrue(cards.contains("Finn") && cards.contains("Gina"));
        // Scrolls down twice, drawing after each scroll, before the filter is used.
        run("wheel -1", "draw", "wheel -1", "draw");
        // A click into the search field shows its cursor, which blinks off after six ticks.
        assertTrue(texts(run("click 20 15", "draw")).contains("_"));
        assertFalse(texts(run("tick 6", "draw")).contains("_"));
        // The filter "fi" matches Finn despite the capital letter, and drops Gina.
        cards = texts(run("type fi", "draw"));
        assertTrue(cards.contains("Finn"));
        assertFalse(cards.contains("Gina"));

        // The filtered list starts unscrolled, with Finn's card at the top.
        run("click 385 50", "click 125 50");
        // The two clicks on Finn's card leave him muted at input volume 30, stored as one object
        // in the participants file.
        assertTrue(participants().contains("{\"player\":\"Finn\",\"muted\":true,\"inputVolume\":30}"));
        // Muted in the engine too: Finn now plays silent.
        Game.relayAll(0, "Finn", Game.encode(Game.tone(440, 8000, 30)));
        // The sleep gives playback time to write the new frames to Finn's file.
        Thread.sleep(100);
        // Windows are counted in steps of 960 samples. Steps 2 to 10 hold the tone from before the
        // mute (RMS above 1000), and the window from 15 to 5 steps before the end, after the mute,
        // stays under 50.
        short[] played = Game.samples(Files.readAllBytes(finn.get(0).toPath()));
        assertTrue(Game.rms(played, 2 * 960, 10 * 960) > 1000);
        assertTrue(Game.rms(played, played.length - 15 * 960, played.length - 5 * 960) < 50);

        // 213 215 is the participants screen's back button, which returns to settings.
        assertTrue(run("click 213 215").contains("screen GuiSettings"));
    }

    @Test
    public void hudIconFollowsTheMicrophoneAndListsSpeakers() throws Exception {
        // Leaving the server resets who has spoken before.
        run("open disconnected", "open none", channelInfo(0, true, 0, 1, 32));
        // With channel info whose second argument is true, the icon shows its 0 0.5 0.5 1 quarter.
        assertTrue(run("draw").contains(ICON + "0 0.5 0.5 1"));
        run(channelInfo(0, false, 0, 1, 32));
        // A live channel shows the top-left quarter.
        assertTrue(run("draw").contains(ICON + "0 0 0.5 0.5"));
        run(Game.mute(true));
        // Muted shows the top-right quarter.
        assertTrue(run("draw").contains(ICON + "0.5 0 1 0.5"));
        run(Game.mute(false), "key V down", "tick 1");
        // The sleep lets the captured voice register before the frame is drawn; the frame then
        // shows the bottom-right quarter and Steve listed as speaking.
        Thread.sleep(100);
        List<String> frame = run("draw");
        assertTrue(frame.contains(ICON + "0.5 0.5 1 1"));
        assertTrue(texts(frame).contains("Steve"));
        run("key V up", "tick 1");

        // Hugo speaks nearby, Far more than 64 blocks away, Quiet not at all.
        run("player Hugo 5 64 5", "player Quiet 3 64 3", "player Far 100 64 0");
        byte[] voice = Game.encode(Game.tone(440, 8000, 1)).get(0);
        frame = run(Game.relay(0, "Hugo", voice), Game.relay(0, "Far", voice), "draw");
        assertTrue(texts(frame).contains("Hugo"));
        // The head's square of a 64 x 32 skin.
        assertTrue(frame.contains("quad vvvoice:heads/hugo 0 0 8 8 0.125 0.25 0.25 0.5"));
        // After the list's last head, the players: only Hugo gets the indicator's two circles.
        int lastHead = frame.lastIndexOf(frame.stream().filter(l -> l.startsWith("quad ")).reduce((a, b) -> b).get());
        assertEquals(2, frame.subList(lastHead, frame.size()).stream().filter(l -> l.startsWith("list ")).count());
    }

    @Test
    public void headsDownloadFromTheSkinUrlTemplate() throws Exception {
        run(Game.relay(0, "Ivy", Game.encode(Game.tone(440, 8000, 1)).get(0)));
        List<String> textures = run("draw").stream().filter(l -> l.startsWith("texture"))
                .collect(Collectors.toList());
        // The template takes the name as given, Ivy, while the texture id uses it in lower case;
        // the first texture line drawn is Ivy's.
        assertEquals("texture vvvoice:heads/ivy https://skin-host.example/skins/Ivy.png", textures.get(0));
    }
}
