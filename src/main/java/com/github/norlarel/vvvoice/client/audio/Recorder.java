package com.github.norlarel.vvvoice.client.audio;

import com.github.norlarel.vvvoice.common.packet.voice.PacketVoiceFrame;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;

import java.util.Arrays;
import java.util.Objects;

import javax.sound.sampled.TargetDataLine;

/**
 * The microphone. A capture thread reads 20 ms frames from the chosen input device, applies the
 * gain and measures the level. While transmitting - and, with the gate on, only while the level
 * clears it - each frame goes Opus-encoded to the {@link FrameSink}; one end frame follows when
 * sending stops.
 */
public final class Recorder {

    /** Where encoded frames go; an end frame carries no data. */
    public interface FrameSink {
        void sendFrame(byte[] encoded, boolean end);
    }

    public enum MicState {
        CLOSED,
        OPEN,
        FAILED
    }

    /** 20 ms at 48 kHz. */
    static final int FRAME_SAMPLES = 960;

    /** Voice-activation gate on the 0..32767 level scale. */
    public static final int GATE_LEVEL = 600;

    private final FrameSink sink;
    /** Held while deciding and sending, so no frame follows the end frame. */
    private final Object sendLock = new Object();

    private volatile String device;
    private volatile float gain = 1F;
    private volatile boolean gateEnabled;
    private volatile int level;
    private volatile MicState state = MicState.CLOSED;
    private volatile String failure;
    private volatile boolean speaking;
    private boolean transmitting;
    private boolean running;
    private Thread thread;

    public Recorder(FrameSink sink) {
        this.sink = sink;
    }

    /** Taken up by the capture thread on its next frame. */
    public void setDevice(String device) {
        this.device = device;
    }

    public void setGain(float gain) {
        this.gain = gain;
    }

    public void setGateEnabled(boolean gateEnabled) {
        this.gateEnabled = gateEnabled;
    }

    public void setTransmitting(boolean transmitting) {
        synchronized (sendLock) {
            this.transmitting = transmitting;
            if (!transmitting) {
                endSpeech();
            }
        }
    }

    /** True while frames go out. */
    public boolean isSpeaking() {
        return speaking;
    }

    public MicState getState() {
        return state;
    }

    /** Why the line won't open, or null. */
    public String getFailure() {
        return failure;
    }

    /** RMS of the last frame, after the gain, on the 0..32767 scale. */
    public int getLevel() {
        return level;
    }

    /** Starts the capture thread unless it runs; a failed device is tried again. */
    public synchronized void startCapturing() {
        running = true;
        if (thread == null) {
            thread = new Thread(this::capture, "VVVoice Microphone");
            thread.setDaemon(true);
            thread.start();
        }
    }

    /** The capture thread closes the line once its current read returns. */
    public synchronized void stopCapturing() {
        running = false;
    }

    private void capture() {
        TargetDataLine line = null;
        String opened = null;
        try {
            OpusEncoder encoder = new OpusEncoder((int) AudioDevices.VOICE_FORMAT.getSampleRate(), 1,
                    OpusApplication.OPUS_APPLICATION_VOIP);
            byte[] pcm = new byte[FRAME_SAMPLES * 2];
            short[] samples = new short[FRAME_SAMPLES];
            byte[] packet = new byte[PacketVoiceFrame.MAX_FRAME_BYTES];
            while (true) {
                String wanted = device;
                synchronized (this) {
                    if (!running) {
                        thread = null;
                        state = MicState.CLOSED;
                        return;
                    }
                }
                if (line == null || !Objects.equals(wanted, opened)) {
                    close(line);
                    line = null;
                    opened = wanted;
                    line = AudioDevices.openInputLine(wanted);
                    line.start();
                    failure = null;
                    state = MicState.OPEN;
                    AudioLog.log("microphone open (device=%s)", wanted == null ? "<default>" : wanted);
                }
                if (line.read(pcm, 0, pcm.length) < pcm.length) {
                    continue;
                }
                level = applyGain(pcm, samples);
                synchronized (sendLock) {
                    if (transmitting && (!gateEnabled || level >= GATE_LEVEL)) {
                        int length = encoder.encode(samples, 0, FRAME_SAMPLES, packet, 0, packet.length);
                        speaking = true;
                        sink.sendFrame(Arrays.copyOf(packet, length), false);
                    } else {
                        endSpeech();
                    }
                }
            }
        } catch (Exception e) {
            synchronized (this) {
                failure = e.toString();
                state = MicState.FAILED;
                thread = null;
            }
            AudioLog.log("microphone failed: %s", e);
        } finally {
            close(line);
            level = 0;
            synchronized (sendLock) {
                endSpeech();
            }
        }
    }

    /** Turns little-endian bytes into gained samples and returns their RMS. */
    private int applyGain(byte[] pcm, short[] samples) {
        double sum = 0;
        for (int i = 0; i < samples.length; i++) {
            int sample = Math.round((short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8)) * gain);
            samples[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sample));
            sum += (double) samples[i] * samples[i];
        }
        return (int) Math.min(Short.MAX_VALUE, Math.sqrt(sum / samples.length));
    }

    /** Called holding sendLock. */
    private void endSpeech() {
        if (speaking) {
            speaking = false;
            sink.sendFrame(null, true);
        }
    }

    private static void close(TargetDataLine line) {
        if (line != null) {
            line.stop();
            line.close();
        }
    }
}
