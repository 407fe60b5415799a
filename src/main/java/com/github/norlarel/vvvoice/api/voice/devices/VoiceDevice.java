/*
 * Base for input and output devices: holds a device name, where null is shown as the default
 * device, and an integer volume. Setters return this for chaining.
 */
package com.github.norlarel.vvvoice.api.voice.devices;

public abstract class VoiceDevice {

    private String device;
    private int volume;

    public VoiceDevice setDevice(final String device) {
        this.device = device;
        return this;
    }

    public VoiceDevice setVolume(final int volume) {
        this.volume = volume;
        return this;
    }

    public abstract void init();

    public String getDevice() {
        return device;
    }

    public int getVolume() {
        return volume;
    }
}
