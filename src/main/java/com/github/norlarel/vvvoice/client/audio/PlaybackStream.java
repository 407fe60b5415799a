package com.github.norlarel.vvvoice.client.audio;

import io.github.jaredmdobson.concentus.OpusDecoder;
import io.github.jaredmdobson.concentus.OpusException;

import java.util.ArrayDeque;

import javax.sound.sampled.SourceDataLine;

/**
 * One speaker's playback. Fed frames wait in a short jitter queue; {@link #pump()} decodes them,
 * scales them by the volume and writes them while the line has room. The line opens on a thread
 * of its own, so pump never blocks the playout thread.
 */
public final class PlaybackStream {

    /** Opens this stream's output line. */
    public interface LineOpener {
        SourceDataLine open() throws Exception;
    }

    /** 160 ms; past it the oldest frame goes. */
    private static final int QUEUE_FRAMES = 8;
    private static final long FRAME_MS = 20;
    /** A frame missing for less than this since the last one is a gap in the middle of speech. */
    private static final long GAP_MS = 100;

    private final String player;
    private final ArrayDeque<byte[]> queue = new ArrayDeque<>();
    private final OpusDecoder decoder;
    private final short[] samples = new short[Recorder.FRAME_SAMPLES];
    private final byte[] pcm = new byte[Recorder.FRAME_SAMPLES * 2];

    private volatile SourceDataLine line;
    private volatile String openFailure;
    private volatile long openMillis;
    private volatile boolean closed;
    private volatile int volume = 100;
    private volatile long lastFrameAt = System.currentTimeMillis();
    private boolean readyLogged;
    /** When the audio written so far has played out, by the wall clock. */
    private long playedUntil;
    private int voiceFrames;
    private int silenceInserts;
    private int droppedFrames;

    public PlaybackStream(String player, LineOpener opener) {
        this.player = player;
        try {
            decoder = new OpusDecoder((int) AudioDevices.VOICE_FORMAT.getSampleRate(), 1);
        } catch (OpusException e) {
            throw new IllegalStateException(e);
        }
        Thread thread = new Thread(() -> open(opener), "VVVoice Line " + player);
        thread.setDaemon(true);
        thread.start();
    }

    private void open(LineOpener opener) {
        long start = System.currentTimeMillis();
        try {
            SourceDataLine opened = opener.open();
            opened.start();
            openMillis = System.currentTimeMillis() - start;
            synchronized (this) {
                if (!closed) {
                    line = opened;
                    return;
                }
            }
            opened.close();
        } catch (Exception e) {
            openFailure = e.toString();
        }
    }

    public synchronized void feed(byte[] encoded) {
        lastFrameAt = System.currentTimeMillis();
        queue.add(encoded);
        if (queue.size() > QUEUE_FRAMES) {
            queue.poll();
            droppedFrames++;
        }
    }

    public void pump() throws OpusException {
        SourceDataLine out = line;
        if (out == null) {
            return;
        }
        long now = System.currentTimeMillis();
        while (out.available() >= pcm.length) {
            byte[] frame;
            synchronized (this) {
                frame = queue.poll();
            }
            int decoded;
            if (frame != null) {
                decoded = decoder.decode(frame, 0, frame.length, samples, 0, samples.length, false);
                voiceFrames++;
            } else if (now >= playedUntil + FRAME_MS / 2 && now - lastFrameAt < GAP_MS && voiceFrames > 0) {
                // All written audio has played and the next frame is late: conceal the hole.
                decoded = decoder.decode(null, 0, 0, samples, 0, samples.length, false);
                silenceInserts++;
            } else {
                return;
            }
            for (int i = 0; i < decoded; i++) {
                int sample = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, samples[i] * volume / 100));
                pcm[2 * i] = (byte) sample;
                pcm[2 * i + 1] = (byte) (sample >> 8);
            }
            out.write(pcm, 0, decoded * 2);
            playedUntil = Math.max(playedUntil, now) + FRAME_MS;
        }
    }

    public void close() {
        synchronized (this) {
            closed = true;
        }
        SourceDataLine out = line;
        if (out != null) {
            out.stop();
            out.close();
        }
    }

    public String getPlayer() {
        return player;
    }

    /** 0..100; 100 plays as sent. */
    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /** Open and started. */
    public boolean isReady() {
        return line != null;
    }

    /** Why the line failed to open, or null. */
    public String getOpenFailure() {
        return openFailure;
    }

    public long getOpenMillis() {
        return openMillis;
    }

    public boolean isReadyLogged() {
        return readyLogged;
    }

    public void setReadyLogged() {
        readyLogged = true;
    }

    public long getLastFrameAt() {
        return lastFrameAt;
    }

    public int getVoiceFrames() {
        return voiceFrames;
    }

    public int getSilenceInserts() {
        return silenceInserts;
    }

    public int getDroppedFrames() {
        return droppedFrames;
    }
}
