package com.github.norlarel.vvvoice.client.audio;

import com.github.norlarel.vvvoice.common.VvvoiceMod;
import com.github.norlarel.vvvoice.common.packet.voice.PacketVoiceFrame;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.sound.sampled.SourceDataLine;

/**
 * Single seam between the GUI/event hooks and the recording/playback
 * machinery. Also the {@link Recorder.FrameSink} that ships encoded voice
 * frames to the server via the proxy. {@link #setTransmitting(boolean)} is
 * the push-to-talk hook.
 */
public final class VoiceEngine implements Recorder.FrameSink {

    /** Frame-less gap after which an idle stream is reaped and its line closed. */
    private static final long STREAM_TIMEOUT_MS = 60_000;

    /** Playout cadence of the mixing loop. */
    private static final long PUMP_INTERVAL_MS = 5;

    /** How often idle streams are checked for reaping. */
    private static final long REAP_INTERVAL_MS = 500;

    /**
     * Created eagerly at class load; the private constructor routes AudioLog output to the mod's
     * debug log before any recording or playback exists.
     */
    private static final VoiceEngine INSTANCE = new VoiceEngine();

    private final Recorder recorder = new Recorder(this);
    private final Map<String, PlaybackStream> streams = new ConcurrentHashMap<>();

    /** Players the local user muted; their volume is pinned to 0 whenever a stream is created. */
    private final Set<String> locallyMuted = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * A null name is logged as "<default>" when a stream opens its line.
     */
    private String outputDeviceName;
    private volatile String outputFailure;
    private Thread playoutThread;
    private volatile boolean testTonePlaying;

    private VoiceEngine() {
        AudioLog.setSink(message -> VvvoiceMod.debug("%s", message));
    }

    public static VoiceEngine get() {
        return INSTANCE;
    }

    public void setInputDevice(String deviceName) {
        recorder.setDevice(deviceName);
    }

    public void setOutputDevice(String deviceName) {
        outputDeviceName = deviceName;
        // A fresh choice gets a fresh chance - drop the stale error.
        outputFailure = null;
    }

    public void setInputGain(float gain) {
        recorder.setGain(gain);
    }

    /** Enable or disable hands-free (voice activation) transmission. */
    public void setVoiceActivation(boolean voiceActivation) {
        recorder.setGateEnabled(voiceActivation);
    }

    /** Start the mic thread unconditionally - the settings meter needs it too. */
    public void startMicrophone() {
        ensurePlayoutThread();
        recorder.startCapturing();
    }

    /** Open or close the transmit gate. */
    public void setTransmitting(boolean transmitting) {
        recorder.setTransmitting(transmitting);
    }

    /** Whether the local user is currently transmitting. */
    public boolean isSpeaking() {
        return recorder.isSpeaking();
    }

    /** The input line's state. */
    public Recorder.MicState getMicState() {
        return recorder.getState();
    }

    /** Why the input line won't open, or {@code null} while it's healthy. */
    public String getMicFailure() {
        return recorder.getFailure();
    }

    /** Live input level for the settings screen's level meter. */
    public int getMicLevel() {
        return recorder.getLevel();
    }

    /** Whether the live input level currently clears the voice-activation gate. */
    public boolean isMicLevelAboveGate() {
        // Uses the same raw level that getMicLevel reports; a level exactly at the gate counts as
        // above it.
        return recorder.getLevel() >= Recorder.GATE_LEVEL;
    }

    /**
     * Why the output line won't open - set from live streams and from the
     * test tone, cleared once a line opens again. {@code null} while healthy.
     */
    public String getOutputFailure() {
        return outputFailure;
    }

    /** True while the settings screen's test tone is playing. */
    public boolean isTestTonePlaying() {
        return testTonePlaying;
    }

    /**
     * Play a short beep on the configured output device, bypassing the
     * volume chain. One at a time - re-presses while playing are ignored.
     */
    public void playTestTone() {
        // The flag is cleared only in the tone thread's finally block, so a failed open also lets
        // the next press play.
        if (testTonePlaying) {
            return;
        }
        testTonePlaying = true;
        Thread thread = new Thread(() -> {
            SourceDataLine line = null;
            try {
                line = AudioDevices.openOutputLine(outputDeviceName);
                // The line opened, so the stale error no longer applies.
                outputFailure = null;
                line.start();
                byte[] tone = testTonePcm();
                line.write(tone, 0, tone.length);
                line.drain();
            } catch (Exception e) {
                outputFailure = e.toString();
            } finally {
                if (line != null) {
                    try {
                        line.stop();
                        line.close();
                    } catch (Exception ignored) {
                        // Already torn down.
                    }
                }
                testTonePlaying = false;
            }
        }, "VVVoice Test Tone");
        thread.setDaemon(true);
        thread.start();
    }

    /** ~600 ms 440 Hz tone with short fades, 16-bit little-endian samples. */
    private static byte[] testTonePcm() {
        // Worked example at 48000 Hz: 28800 samples (600 ms), a 960-sample fade (20 ms), and a
        // 57600-byte buffer.
        int sampleRate = (int) AudioDevices.VOICE_FORMAT.getSampleRate();
        int samples = sampleRate * 600 / 1000;
        int fade = sampleRate * 20 / 1000;
        // Two bytes per sample and no channel interleaving, so this assumes a mono 16-bit format.
        byte[] pcm = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            double envelope = 1;
            if (i < fade) {
                envelope = i / (double) fade;
            } else if (i > samples - fade) {
                envelope = (samples - i) / (double) fade;
            }
            // A peak of 8000 stays well inside the signed 16-bit range of ±32767, even before the
            // envelope is applied.
            int sample = (int) (Math.sin(2 * Math.PI * 440 * i / sampleRate) * 8000 * envelope);
            pcm[i * 2] = (byte) (sample & 0xff);
            // The arithmetic shift keeps the sign bits, so negative samples produce the correct
            // high byte.
            pcm[i * 2 + 1] = (byte) ((sample >> 8) & 0xff);
        }
        return pcm;
    }

    @Override
    public void sendFrame(byte[] encoded, boolean end) {
        VvvoiceMod.getProxy().sendPacketToServer(new PacketVoiceFrame(encoded, end));
    }

    public void onVoiceFrame(String sender, byte[] encoded, boolean end) {
        // The stream is not closed here. It stays in the map until the reaper finds it idle for
        // STREAM_TIMEOUT_MS.
        if (end) {
            // End markers carry no audio to play.
            return;
        }
        // This lock-free lookup serves every frame after the first, and only stream creation takes
        // the lock.
        PlaybackStream stream = streams.get(sender);
        if (stream == null) {
            stream = createStream(sender);
            if (stream == null) {
                return;
            }
        }
        stream.feed(encoded);
    }

    /** Create a talker's stream, or return the one another thread created meanwhile. */
    private synchronized PlaybackStream createStream(String sender) {
        PlaybackStream existing = streams.get(sender);
        if (existing != null) {
            // A frame slipped in between the lookup and now; route to it.
            return existing;
        }
        // The lambda captures a snapshot of the device. A later setOutputDevice affects only
        // streams created after it.
        String device = outputDeviceName;
        PlaybackStream stream = new PlaybackStream(sender, () -> AudioDevices.openOutputLine(device));
        // The mute is applied before the stream is put in the map, so no frame is fed to it at
        // full volume.
        if (locallyMuted.contains(sender)) {
            stream.setVolume(0);
        }
        streams.put(sender, stream);
        AudioLog.log("stream %s: opening output line (device=%s)", sender,
                device == null ? "<default>" : device);
        // Incoming audio needs the playout thread even if the microphone was never started.
        ensurePlayoutThread();
        return stream;
    }

    /** Distance-driven per-talker gain; ignored for locally muted players. */
    public void setParticipantVolume(String player, int volume) {
        if (locallyMuted.contains(player)) {
            return;
        }
        PlaybackStream stream = streams.get(player);
        // Repeated distance updates with an unchanged volume are skipped, which keeps them out of
        // the log.
        if (stream != null && stream.getVolume() != volume) {
            AudioLog.log("stream %s: volume %d -> %d (distance update)", player, stream.getVolume(), volume);
            stream.setVolume(volume);
        }
    }

    /**
     * Locally mute (or unmute) one participant: pins the live stream's
     * volume to 0, and the mute survives stream rebuilds via
     * {@link #locallyMuted}. Playback-only - others keep hearing them.
     */
    public void setLocalMute(String player, boolean muted) {
        if (muted) {
            locallyMuted.add(player);
        } else {
            locallyMuted.remove(player);
        }
        PlaybackStream stream = streams.get(player);
        if (stream != null) {
            // Unmuting restores 100, not the previous distance volume. The next
            // setParticipantVolume call overrides it.
            stream.setVolume(muted ? 0 : 100);
        }
    }

    /**
     * Local mutes and the playout thread survive a reset. New frames rebuild their streams on
     * demand.
     */
    public void reset() {
        for (PlaybackStream stream : streams.values()) {
            stream.close();
        }
        streams.clear();
        recorder.stopCapturing();
    }

    private synchronized void ensurePlayoutThread() {
        // Only one playout thread is ever started. Every caller after the first returns here.
        if (playoutThread != null) {
            return;
        }
        playoutThread = new Thread(() -> {
            long lastReap = System.currentTimeMillis();
            while (true) {
                long now = System.currentTimeMillis();
                // Iterating a ConcurrentHashMap tolerates removals made during this loop and
                // streams added by other threads.
                for (PlaybackStream stream : streams.values()) {
                    String failure = stream.getOpenFailure();
                    if (failure != null) {
                        // Drop the dead stream so the next frame retries
                        // the open - healing without a reconnect.
                        outputFailure = failure;
                        VvvoiceMod.warning("Couldn't open output line for %s: %s",
                                stream.getPlayer(), failure);
                        // The two-argument remove drops the mapping only if it still points to
                        // this stream, so a replacement created meanwhile is kept.
                        streams.remove(stream.getPlayer(), stream);
                        stream.close();
                        continue;
                    }
                    try {
                        stream.pump();
                        if (stream.isReady() && !stream.isReadyLogged()) {
                            stream.setReadyLogged();
                            // The line is demonstrably alive; drop any
                            // output error a prior attempt left behind.
                            outputFailure = null;
                            AudioLog.log("stream %s: line ready after %dms",
                                    stream.getPlayer(), stream.getOpenMillis());
                        }
                    } catch (Exception e) {
                        VvvoiceMod.warning("Playback for %s failed: %s", stream.getPlayer(), e);
                        streams.remove(stream.getPlayer(), stream);
                        stream.close();
                    }
                }
                // The reap scan runs about every 500 ms, not on every 5 ms playout pass.
                if (now - lastReap >= REAP_INTERVAL_MS) {
                    lastReap = now;
                    for (Map.Entry<String, PlaybackStream> entry : streams.entrySet()) {
                        if (now - entry.getValue().getLastFrameAt() > STREAM_TIMEOUT_MS) {
                            // A null result means another thread already removed the entry, so it
                            // isn't closed or logged twice.
                            PlaybackStream stale = streams.remove(entry.getKey());
                            if (stale != null) {
                                AudioLog.log("stream %s reaped after %dms idle: "
                                                + "%d voice frames played, %d holes padded, %d dropped",
                                        stale.getPlayer(), STREAM_TIMEOUT_MS, stale.getVoiceFrames(),
                                        stale.getSilenceInserts(), stale.getDroppedFrames());
                                stale.close();
                            }
                        }
                    }
                }
                try {
                    Thread.sleep(PUMP_INTERVAL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "VVVoice Playout");
        playoutThread.setDaemon(true);
        playoutThread.start();
    }

}
