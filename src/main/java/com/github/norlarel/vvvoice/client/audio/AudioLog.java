package com.github.norlarel.vvvoice.client.audio;

/**
 * Diagnostics of the audio classes. Messages go to the sink that VoiceEngine sets, and are dropped
 * while none is set.
 */
public final class AudioLog {

    /** Receives each formatted message. */
    public interface Sink {
        void log(String message);
    }

    private static volatile Sink sink;

    private AudioLog() {
    }

    public static void setSink(Sink sink) {
        AudioLog.sink = sink;
    }

    public static void log(String format, Object... args) {
        Sink current = sink;
        if (current != null) {
            current.log(String.format(format, args));
        }
    }
}
