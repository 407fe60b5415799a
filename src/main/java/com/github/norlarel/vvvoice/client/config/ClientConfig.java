/*
 * Holds the client's voice settings, read from config.json in the given directory with defaults.
 * The nested Data object carries the device indices, the input volume, one output volume per
 * channel type, the buttonSpeaking flag and the current channel type. The output volume accessors
 * pick the global or group slot by that type. Index cycling reads list sizes from the devices
 * config in Configs.
 */
package com.github.norlarel.vvvoice.client.config;

import com.github.norlarel.vvvoice.api.Configs;
import com.github.norlarel.vvvoice.api.voice.VoiceDevices;
import com.github.norlarel.vvvoice.api.voice.channels.VoiceChannel;
import com.github.norlarel.vvvoice.common.config.base.FileConfig;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.nio.file.Path;

@SideOnly(Side.CLIENT)
public final class ClientConfig extends FileConfig {
    private final Data data;

    public ClientConfig(Path directory) {
        super(directory.resolve("config.json").toFile());
        // Both output slots start at the default output volume, buttonSpeaking starts on and the
        // channel starts as GLOBAL; the object readData returns is the one kept.
        this.data = super.readData(new Data(
                VoiceDevices.getDefaultInputVolume(),
                VoiceDevices.getDefaultOutputVolume(),
                VoiceDevices.getDefaultOutputVolume(),
                true,
                VoiceChannel.Type.GLOBAL
        ));
        save();
    }

    public void save() {
        save(data);
    }

    public Data getData() {
        return data;
    }

    public static final class Data {
        /**
         * Both indices start at -1, the value the cycling methods wrap back to.
         */
        private int inputId = -1;
        private int outputId = -1;
        private int inputVolume;
        private int outputGlobalVolume;
        private int outputGroupVolume;
        private boolean buttonSpeaking;
        /**
         * Transient, so it may be null after a load; getType then supplies GLOBAL and stores it.
         */
        private transient VoiceChannel.Type type;

        public Data(int inputVolume, int outputGlobalVolume, int outputGroupVolume, boolean buttonSpeaking, VoiceChannel.Type type) {
            this.inputVolume = inputVolume;
            this.outputGlobalVolume = outputGlobalVolume;
            this.outputGroupVolume = outputGroupVolume;
            this.buttonSpeaking = buttonSpeaking;
            this.type = type;
        }

        /** Falls back to GLOBAL when no type is set. */
        public VoiceChannel.Type getType() {
            if (type == null) {
                type = VoiceChannel.Type.GLOBAL;
            }
            return type;
        }

        public int nextInputId() {
            // Steps one past the current index and wraps to -1 at the list size: with two inputs
            // it goes -1, 0, 1, -1, and with none it stays -1. An index left too large by a
            // shrunken list also resets to -1.
            inputId++;
            if (inputId >= Configs.getClientDevicesConfig().getData().getInputs().size()) {
                inputId = -1;
            }
            return inputId;
        }

        public int nextOutputId() {
            outputId++;
            if (outputId >= Configs.getClientDevicesConfig().getData().getOutputs().size()) {
                outputId = -1;
            }
            return outputId;
        }

        public boolean switchButtonSpeaking() {
            this.buttonSpeaking = !this.buttonSpeaking;
            return this.buttonSpeaking;
        }

        public Data switchChannel() {
            // A null type counts as GLOBAL here, so the first switch gives GROUP.
            this.type = getType() == VoiceChannel.Type.GLOBAL ? VoiceChannel.Type.GROUP : VoiceChannel.Type.GLOBAL;
            return this;
        }

        public Data setType(VoiceChannel.Type type) {
            this.type = type;
            return this;
        }

        public Data setInputVolume(int volume) {
            this.inputVolume = volume;
            return this;
        }

        public Data setOutputVolume(int volume) {
            // Only the slot for the current channel type changes, and switching channels makes the
            // getter read the other slot.
            if (getType() == VoiceChannel.Type.GLOBAL) {
                this.outputGlobalVolume = volume;
            } else {
                this.outputGroupVolume = volume;
            }
            return this;
        }

        public int getOutputVolume() {
            return (getType() == VoiceChannel.Type.GLOBAL) ? outputGlobalVolume : outputGroupVolume;
        }

        public int getInputId() {
            return this.inputId;
        }

        public int getOutputId() {
            return this.outputId;
        }

        public int getInputVolume() {
            return this.inputVolume;
        }

        public boolean isButtonSpeaking() {
            return this.buttonSpeaking;
        }

        /**
         * Saves through the instance registered in Configs, not through a reference held by this
         * object.
         */
        public void save() {
            Configs.getClientConfig().save();
        }
    }
}
