/*
 * Holds one static reference for each configuration object, so other code can reach them without
 * passing them around. Each setter replaces the stored reference and each getter returns whatever
 * was last set. The fields start as null, so a config must be set before any code that reads it
 * through a getter and uses the result.
 */
package com.github.norlarel.vvvoice.api;

import com.github.norlarel.vvvoice.client.config.ClientConfig;
import com.github.norlarel.vvvoice.client.config.ClientDevicesConfig;
import com.github.norlarel.vvvoice.client.config.ClientParticipantsConfig;
import com.github.norlarel.vvvoice.common.config.VvvoiceConfig;

/**
 * Helper class. <br>
 * Holds references for configs objects.
 */
public final class Configs {

    /**
     * The fields are static and shared by the whole program, and only calling a setter changes
     * them.
     */
    private static VvvoiceConfig vvvoiceConfig;
    private static ClientConfig clientConfig;
    private static ClientDevicesConfig clientDevicesConfig;
    private static ClientParticipantsConfig clientParticipantsConfig;

    public static VvvoiceConfig getVvvoiceConfig() {
        return vvvoiceConfig;
    }

    public static void setVvvoiceConfig(final VvvoiceConfig config) {
        vvvoiceConfig = config;
    }

    public static ClientConfig getClientConfig() {
        return clientConfig;
    }

    public static void setClientConfig(final ClientConfig config) {
        clientConfig = config;
    }

    public static ClientDevicesConfig getClientDevicesConfig() {
        return clientDevicesConfig;
    }

    public static void setClientDevicesConfig(final ClientDevicesConfig config) {
        clientDevicesConfig = config;
    }

    public static ClientParticipantsConfig getClientParticipantsConfig() {
        return clientParticipantsConfig;
    }

    public static void setClientParticipantsConfig(final ClientParticipantsConfig config) {
        clientParticipantsConfig = config;
    }
}
