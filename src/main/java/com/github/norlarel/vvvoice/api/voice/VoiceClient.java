/*
 * Holds a single static ready flag, which is false until setReady is called.
 */
package com.github.norlarel.vvvoice.api.voice;

public final class VoiceClient {

    private static boolean ready;

    private VoiceClient() {
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setReady(final boolean ready) {
        VoiceClient.ready = ready;
    }
}
