/*
 * Keeps the client's lists of input and output device names in devices.json, starting from two
 * empty lists and saving as soon as it is built. ClientConfig's index cycling reads the sizes of
 * these lists.
 */
package com.github.norlarel.vvvoice.client.config;

import com.github.norlarel.vvvoice.api.Configs;
import com.github.norlarel.vvvoice.common.config.base.FileConfig;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

@SideOnly(Side.CLIENT)
public final class ClientDevicesConfig extends FileConfig {
    private final Data data;

    public ClientDevicesConfig(Path directory) {
        super(directory.resolve("devices.json").toFile());
        this.data = super.readData(new Data(
                new ArrayList<>(),
                new ArrayList<>()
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
        private List<String> inputs;
        private List<String> outputs;

        public Data(List<String> inputs, List<String> outputs) {
            this.inputs = inputs;
            this.outputs = outputs;
        }

        /**
         * Stores the given list reference without copying it, and the getters return the stored
         * lists, so edits made through either side change the saved data.
         */
        public Data setInputs(List<String> inputs) {
            this.inputs = inputs;
            return this;
        }

        public Data setOutputs(List<String> outputs) {
            this.outputs = outputs;
            return this;
        }

        /**
         * Goes through the devices config registered in Configs.
         */
        public void save() {
            Configs.getClientDevicesConfig().save();
        }

        public List<String> getInputs() {
            return inputs;
        }

        public List<String> getOutputs() {
            return outputs;
        }
    }
}
