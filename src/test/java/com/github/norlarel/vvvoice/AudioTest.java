/*
 * Drives the shared game through console commands to check the voice path end to end: push-to-talk
 * and gated sending, microphone gain, relayed playback per speaker, distance volume, server mutes,
 * the test tone, and devices that fail to open. Sent audio is read back from printed send lines
 * and decoded with Opus. Played audio is read from the speaker files that playback lines write.
 * Both are judged by RMS loudness and by purity at the tone's frequency. release runs after every
 * test so the next one starts with V up and no screen open.
 */
package com.github.norlarel.vvvoice;

import static com.github.norlarel.vvvoice.Game.await;
import static com.github.norlarel.vvvoice.Game.mark;
import static com.github.norlarel.vvvoice.Game.run;
import static com.github.norlarel.vvvoice.Game.since;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.norlarel.vvvoice.api.Configs;
import com.github.norlarel.vvvoice.api.voice.VoiceDevices;
import com.github.norlarel.vvvoice.api.voice.channels.GroupVoiceChannel;
import com.github.norlarel.vvvoice.api.voice.channels.VoiceChannel;
import com.github.norlarel.vvvoice.api.voice.channels.data.DistanceData;
import com.github.norlarel.vvvoice.api.voice.devices.VoiceOutputDevice;
import com.github.norlarel.vvvoice.client.config.data.ClientParticipantData;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class AudioTest {
    /**
     * Printed prefixes of a sent voice frame and of the end frame. END is matched as a whole line,
     * while FRAME is matched only as a prefix because the frame's hex follows it.
     */
    private static final String FRAME = "send vvvoice 000100";
    private static final String END = "send vvvoice 000101";

    /**
     * Starts the shared game, which does nothing after the first call, and joins the world once
     * before any test.
     */
    @BeforeClass
    public static void start() throws Exception {
        Game.start();
        run("join 0 64 0");
    }

    @After
    public void release() {
        run("key V up", "open none", "tick 1");
    }

    private static List<byte[]> frames(List<String> sends) {
        List<byte[]> frames = new ArrayList<>();
        for (String send : sends) {
            // Skips the first 23 characters and reads each following pair of hex digits as one
            // byte, so a 33-character line gives 5 bytes.
            byte[] bytes = new byte[(send.length() - 23) / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(send.substring(23 + 2 * i, 25 + 2 * i), 16);
            }
            frames.add(bytes);
        }
        return frames;
    }

    /** The speaker files that lines opened while the action ran, once each holds enough audio. */
    private static List<short[]> played(int count, int bytes, Action action) throws Exception {
        // Files that existed before the action are removed from each later listing, so only lines
        // opened by the action count.
        List<File> before = Game.speakerFiles();
        action.run();
        // Polls up to 300 times, 10 ms apart, for about three seconds. It waits until at least
        // count new files each hold bytes. One 20 ms frame of 16-bit mono is 1920 bytes, so 20 *
        // 1920 asks for 400 ms of audio.
        for (int i = 0; i < 300; i++) {
            List<File> opened = Game.speakerFiles();
            opened.removeAll(before);
            if (opened.size() >= count && opened.stream().allMatch(f -> f.length() >= bytes)) {
                List<short[]> audio = new ArrayList<>();
                for (File file : opened) {
                    audio.add(Game.samples(Files.readAllBytes(file.toPath())));
                }
                return audio;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no speaker output");
    }

    private interface Action {
        void run() throws Exception;
    }

    @Test
    public void pushToTalkSendsTheMicrophoneWhileVIsHeld() throws Exception {
        int mark = mark();
        run("key V down", "tick 1");
        Game.speak(Game.tone(440, 8000, 25));
        // Each of the 25 queued frames should go out while V is held, so the wait asks for 25 send
        // lines.
        List<String> sends = await(mark, l -> l.startsWith(FRAME), 25);
        short[] heard = Game.decode(frames(sends));
        // A sine of amplitude 8000 has an RMS near 5657, so the 2000 bound leaves room for codec
        // loss.
        assertTrue(Game.purity(heard, 440) > 0.6);
        assertTrue(Game.rms(heard, 0, heard.length) > 2000);

        mark = mark();
        run("key V up", "tick 1");
        await(mark, END::equals, 1);
        Game.speak(Game.tone(440, 8000, 10));
        List<String> after = since(mark);
        // indexOf finds the first END. Equal to the last index means no line of any kind was
        // printed after it, even while 10 more tone frames reached the microphone with V up.
        assertEquals(after.size() - 1, after.indexOf(END));
    }

    @Test
    public void voiceActivationSendsOnlyWhatClearsTheGate() throws Exception {
        // The config check ties the click at 100 94 to buttonSpeaking being false. The finally
        // block clicks the same spot again to restore the setting.
        run("open options", "click 250 110", "click 100 94");
        assertTrue(new String(Files.readAllBytes(new File(Game.DIR, "config/vvvoice/clients/config.json").toPath()),
                StandardCharsets.UTF_8).contains("\"buttonSpeaking\": false"));
        try {
            int mark = mark();
            // An amplitude-400 sine has an RMS near 283, under Recorder.GATE_LEVEL of 600 at unit
            // gain, so no send line may appear. The amplitude-8000 tone that follows clears the
            // gate.
            Game.speak(Game.tone(440, 400, 15));
            assertEquals(0, since(mark).stream().filter(l -> l.startsWith("send")).count());
            Game.speak(Game.tone(440, 8000, 15));
            await(mark, l -> l.startsWith(FRAME), 10);
            // The end frame follows once the feeder's silence drops the level back under the gate.
            await(mark, END::equals, 1);
        } finally {
            run("click 100 94");
        }
    }

    /** Holds V while the microphone says the samples; returns what went out, decoded. */
    private static short[] talk(short[] samples) throws Exception {
        int mark = mark();
        run("key V down", "tick 1");
        Game.speak(samples);
        run("key V up", "tick 1");
        // samples.length / Game.FRAME is the number of 20 ms frames queued, for example 25 for
        // tone(440, 8000, 25). V goes up only after speak has drained the queue.
        return Game.decode(frames(await(mark, l -> l.startsWith(FRAME), samples.length / Game.FRAME)));
    }

    @Test
    public void inputSliderSetsTheMicrophonesGain() throws Exception {
        short[] tone = Game.tone(440, 8000, 25);
        short[] full = talk(tone);
        // The slider's track runs from x 24 to 198: 67 is 24%.
        run("open options", "click 250 110", "click 67 69", "open none");
        try {
            short[] quiet = talk(tone);
            // Recorder multiplies every sample by the gain before encoding, so the ratio of the
            // two RMS values tracks the gain the slider set. The 0.15 tolerance allows for Opus
            // not keeping levels exactly.
            double ratio = Game.rms(quiet, 0, quiet.length) / Game.rms(full, 0, full.length);
            assertEquals(0.48, ratio, 0.15);
        } finally {
            // x 111 is the middle of the 24 to 198 track, or 50%.
            run("open options", "click 250 110", "click 111 69", "open none");
        }
    }

    @Test
    public void relayedVoicePlaysOneStreamASpeaker() throws Exception {
        List<byte[]> low = Game.encode(Game.tone(440, 8000, 40));
        List<byte[]> high = Game.encode(Game.tone(1000, 8000, 40));
        // Ann and Ben get interleaved frames 20 ms apart. Two new files, each holding at least 400
        // ms, show that each sender got a line of its own.
        List<short[]> audio = played(2, 20 * 1920, () -> {
            for (int i = 0; i < low.size(); i++) {
                run(Game.relay(0, "Ann", low.get(i)), Game.relay(0, "Ben", high.get(i)));
                Thread.sleep(20);
            }
        });
        ClientParticipantData ann = Configs.getClientParticipantsConfig().getData().getParticipant("global", "Ann");
        // A relayed frame marks the sender as speaking, and a relay with a null frame sets the end
        // flag and clears it.
        assertTrue(ann.isSpeaking());
        run(Game.relay(0, "Ann", null));
        assertFalse(ann.isSpeaking());

        double[] purity = {Game.purity(audio.get(0), 440), Game.purity(audio.get(1), 440)};
        // One file holds Ann's tone alone, the other Ben's.
        assertTrue(Math.max(purity[0], purity[1]) > 0.6);
        // Ben's 1000 Hz tone has almost no power at 440 Hz. A file mixing both speakers would fail
        // one of these two bounds.
        assertTrue(Math.min(purity[0], purity[1]) < 0.1);
    }

    @Test
    public void distanceSetsTheSpeakersVolume() throws Exception {
        // Sets up channel type 1 with the mode, fade 1 and max distance 10 that the Cleo comment
        // below relies on.
        run(Game.channelInfo(1, false, 1, 1, 10));
        List<byte[]> tone = Game.encode(Game.tone(440, 8000, 40));
        List<short[]> audio = played(2, 30 * 1920, () -> {
            // The first frames start both playback lines before Cleo's position arrives.
            run(Game.relay(1, "Cleo", tone.get(0)), Game.relay(1, "Dana", tone.get(0)));
            // Cleo is 15 blocks away in a LINEAR channel of max 10: 50 - 5 * 5 = 25.
            run("recv " + Game.hex(out -> {
                out.writeShort(1);
                out.writeByte(1);
                out.writeUTF("Cleo");
                out.writeUTF("world");
                out.writeDouble(0);
                out.writeDouble(64);
                out.writeDouble(15);
                out.writeBoolean(false);
                out.writeBoolean(true);
            }));
            for (int i = 1; i < tone.size(); i++) {
                run(Game.relay(1, "Cleo", tone.get(i)), Game.relay(1, "Dana", tone.get(i)));
                Thread.sleep(20);
            }
        });
        // Measures samples 9600 to 24000, from 200 to 500 ms, after the position has taken effect.
        // Each file holds at least 30 frames, so index 24000 is in range.
        List<Double> loudness = audio.stream().map(a -> Game.rms(a, 10 * 960, 25 * 960)).sorted()
                .collect(Collectors.toList());
        // After sorting, index 0 is the quieter stream. Cleo at 25 against Dana at full volume
        // gives 0.25.
        assertEquals(0.25, loudness.get(0) / loudness.get(1), 0.06);
    }

    @Test
    public void volumeOfDistanceFollowsTheChannelRules() {
        // Calls the rule directly on a VoiceOutputDevice, without the game, for a participant
        // whose own volume is 50.
        VoiceOutputDevice output = new VoiceOutputDevice();
        output.setVolume(50);
        VoiceChannel channel = new GroupVoiceChannel();
        ClientParticipantData half = new ClientParticipantData("Ann", 50);
        // LINEAR: full inside max distance, then 50 / 64 less a block past it.
        assertEquals(25, output.getVolumeOfDistance(channel, half, 63, false, false));
        assertEquals(19, output.getVolumeOfDistance(channel, half, 80, false, false));
        assertEquals(0, output.getVolumeOfDistance(channel, half, 200, false, false));
        // DEFAULT fades from distance zero.
        channel.setDistanceData(new DistanceData(DistanceData.Mode.DEFAULT, 1, 64));
        assertEquals(21, output.getVolumeOfDistance(channel, half, 10, false, false));
        // The flags bypass distance, or the user's output volume.
        assertEquals(25, output.getVolumeOfDistance(channel, half, 10, true, false));
        output.setVolume(100);
        assertEquals(25, output.getVolumeOfDistance(channel, half, 0, false, true));
        // No max distance: no fade at all.
        channel.clear();
        assertEquals(50, output.getVolumeOfDistance(channel, half, 1000, false, false));
        half.setMuted(true);
        // Muting wins over both bypass flags.
        assertEquals(0, output.getVolumeOfDistance(channel, half, 0, true, true));
    }

    @Test
    public void serverMuteBansTheMicrophone() throws Exception {
        // Mute arrives before V goes down, and nothing at all may be sent while it holds.
        run(Game.mute(true), "key V down", "tick 1");
        int mark = mark();
        Game.speak(Game.tone(440, 8000, 10));
        assertEquals(0, since(mark).stream().filter(l -> l.startsWith("send")).count());
        assertTrue(VoiceDevices.getInputDevice().isMuted());
        run(Game.mute(false), "tick 1");
        Game.speak(Game.tone(440, 8000, 10));
        // With V still held, lifting the mute lets frames go out again.
        await(mark, l -> l.startsWith(FRAME), 5);
        // Lifting a ban under push-to-talk leaves the microphone muted while V is up.
        run("key V up", "tick 1", Game.mute(true), Game.mute(false));
        mark = mark();
        Game.speak(Game.tone(440, 8000, 10));
        // Only frame lines are counted here, since the mute toggles may print other send lines.
        assertEquals(0, since(mark).stream().filter(l -> l.startsWith(FRAME)).count());
    }

    @Test
    public void testTonePlaysOnTheOutputDevice() throws Exception {
        run("open options", "click 250 110");
        // 57600 bytes is 28800 samples, or 600 ms at 48 kHz.
        List<short[]> audio = played(1, 57600, () -> {
            run("click 300 144");
            // The Playing... text is drawn right after the click, before the file fills.
            assertTrue(Game.texts(run("draw")).contains("Playing..."));
        });
        assertTrue(Game.purity(audio.get(0), 440) > 0.9);
    }

    @Test
    public void outputThatWontOpenSaysWhyUntilALineOpens() throws Exception {
        // Runs a separate game so the missing speaker folder affects no other test.
        File dir = new File("target/output");
        File speaker = new File(dir, "missing/speaker.raw");
        // Matches either status line, so the order of the matches shows which status came first.
        Predicate<String> status = l -> l.contains(" Output failed: ") || l.endsWith(" Test plays a tone");
        try (Game.Own game = new Game.Own(dir, speaker)) {
            // The speaker file's folder doesn't exist, so the test tone's line won't open.
            game.run("open options", "click 250 110", "click 300 144");
            // Gives the line-opening thread time to fail before the screen is drawn.
            Thread.sleep(500);
            game.run("draw");
            assertTrue(game.await(status, 1).get(0).contains(" Output failed: "));
            speaker.getParentFile().mkdirs();
            game.run("click 300 144");
            Thread.sleep(1000);
            game.run("draw");
            // The second matching line must be the normal status, once the folder exists and a
            // line can open.
            assertTrue(game.await(status, 2).get(1).endsWith(" Test plays a tone"));
        }
    }

    @Test
    public void anInputDeviceThatWontOpenFailsWithItsReason() throws Exception {
        // No mixer carries this name, so AudioDevices.getLine throws "No such device" for it and
        // the capture thread fails.
        Configs.getClientDevicesConfig().getData().getInputs().add("Gone Mic");
        try {
            run("open options", "click 250 110", "click 100 44", "click 100 44");
            Thread.sleep(200);
            List<String> texts = Game.texts(run("draw"));
            assertTrue(texts.contains("Gone Mic"));
            assertTrue(texts.stream().anyMatch(t -> t.startsWith("Microphone failed: ")));
            // After another click at the same spot, the status reads no signal instead of the
            // failure.
            run("click 100 44");
            Thread.sleep(200);
            assertTrue(Game.texts(run("draw")).contains("Microphone: no signal"));
        } finally {
            // Removed in finally so the device list in the shared config is left as it was for
            // later tests.
            Configs.getClientDevicesConfig().getData().getInputs().remove("Gone Mic");
        }
    }
}
