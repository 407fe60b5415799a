/*
 * Owns the single input device object and the single output device object, and fills them from the
 * client configs. initInputDevice and initOutputDevice read the saved device index and volume from
 * ClientConfig, and for input also the push-to-talk setting. They resolve the index against the
 * device name lists in ClientDevicesConfig and then call init so the device passes these values to
 * the engine. Both configs must be set in Configs first. The volume setters store values without
 * clamping.
 */
package com.github.norlarel.vvvoice.api.voice;

import com.github.norlarel.vvvoice.api.Configs;
import com.github.norlarel.vvvoice.api.voice.devices.VoiceDevice;
import com.github.norlarel.vvvoice.api.voice.devices.VoiceInputDevice;
import com.github.norlarel.vvvoice.api.voice.devices.VoiceOutputDevice;
import com.github.norlarel.vvvoice.client.config.ClientConfig;
import com.github.norlarel.vvvoice.common.VvvoiceMod;

import java.util.List;

import net.minecraft.client.resources.I18n;

public final class VoiceDevices {

    private static final VoiceInputDevice inputDevice;
    private static final VoiceOutputDevice outputDevice;

    /**
     * 50 is also the unity point: VoiceInputDevice divides volume by it to get gain, so 50 gives
     * 1.0 and 100 gives 2.0.
     */
    private static final int defaultInputVolume = 50;
    private static final int defaultOutputVolume = 50;
    /**
     * The maxima are only reported through getters, and the volume setters do not enforce them.
     */
    private static final int maxInputVolume = 100;
    private static final int maxOutputVolume = 100;

    static {
        inputDevice = new VoiceInputDevice();
        outputDevice = new VoiceOutputDevice();
    }

    private VoiceDevices() {
    }

    public static void setMuted(final boolean value) {
        inputDevice.setMuted(value);
    }

    public static void initInputDevice() {
        ClientConfig.Data data = Configs.getClientConfig().getData();

        // Device and volume must be stored before init hands them to the engine.
        setInputDevice(data.getInputId());
        setInputVolume(data.getInputVolume());
        inputDevice.setButtonSpeaking(data.isButtonSpeaking());
        inputDevice.init();
    }

    public static void initOutputDevice() {
        ClientConfig.Data data = Configs.getClientConfig().getData();

        setOutputDevice(data.getOutputId());
        setOutputVolume(data.getOutputVolume());
        outputDevice.init();
    }

    public static VoiceDevice setInputDevice(final int id) {
        final List<String> inputs = Configs.getClientDevicesConfig().getData().getInputs();

        // A negative index or an empty list selects null, which getInputDeviceLabel shows as the
        // default device.
        if (id < 0 || inputs.isEmpty()) {
            return inputDevice.setDevice(null);
        }

        // An index past the end falls back to the first entry: with inputs [a, b] and id 5, device
        // a is chosen.
        final String device = id < inputs.size() ? inputs.get(id) : inputs.get(0);
        return inputDevice.setDevice(device);
    }

    public static VoiceDevice setOutputDevice(final int id) {
        final List<String> outputs = Configs.getClientDevicesConfig().getData().getOutputs();

        if (id < 0 || outputs.isEmpty()) {
            return outputDevice.setDevice(null);
        }

        final String device = id < outputs.size() ? outputs.get(id) : outputs.get(0);
        return outputDevice.setDevice(device);
    }

    public static String getInputDeviceLabel() {
        final String device = inputDevice.getDevice();
        return device == null ?
                I18n.func_135053_a("gui.label.device.default") :
                device;
    }

    public static String getOutputDeviceLabel() {
        final String device = outputDevice.getDevice();
        return device == null ?
                I18n.func_135053_a("gui.label.device.default") :
                device;
    }

    public static VoiceDevice setInputVolume(final int volume) {
        VvvoiceMod.debug("Input volume %d", volume);
        // This only stores the value, and the input gain reaches the engine on the next init.
        return inputDevice.setVolume(volume);
    }

    public static VoiceDevice setOutputVolume(final int volume) {
        VvvoiceMod.debug("Output volume %d", volume);
        // getVolumeOfDistance reads the stored value when it computes each participant's volume.
        return outputDevice.setVolume(volume);
    }

    public static int getInputVolume() {
        return inputDevice.getVolume();
    }

    public static int getOutputVolume() {
        return outputDevice.getVolume();
    }

    public static VoiceInputDevice getInputDevice() {
        return inputDevice;
    }

    public static VoiceOutputDevice getOutputDevice() {
        return outputDevice;
    }

    public static int getDefaultInputVolume() {
        return defaultInputVolume;
    }

    public static int getDefaultOutputVolume() {
        return defaultOutputVolume;
    }

    public static int getMaxInputVolume() {
        return maxInputVolume;
    }

    public static int getMaxOutputVolume() {
        return maxOutputVolume;
    }
}
