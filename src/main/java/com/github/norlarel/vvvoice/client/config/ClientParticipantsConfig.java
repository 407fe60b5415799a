/*
 * Stores per-channel participant records in participants.json: a map from channel name to a list,
 * which is searched linearly by player name. createIfNotExists is the only method here that adds
 * records. getParticipant only reads, and for an unknown pair it returns a fresh record that is
 * never stored. reset clears every record's in-radius flag without removing any record.
 */
package com.github.norlarel.vvvoice.client.config;

import com.github.norlarel.vvvoice.api.Configs;
import com.github.norlarel.vvvoice.api.voice.VoiceDevices;
import com.github.norlarel.vvvoice.client.config.data.ClientParticipantData;
import com.github.norlarel.vvvoice.common.config.base.FileConfig;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SideOnly(Side.CLIENT)
public final class ClientParticipantsConfig extends FileConfig {
    private final Data data;

    public ClientParticipantsConfig(Path directory) {
        super(directory.resolve("participants.json").toFile());
        this.data = super.readData(new Data(new HashMap<>()));
        save();
    }

    public void save() {
        save(data);
    }

    public Data getData() {
        return data;
    }

    public static final class Data {
        private Map<String, List<ClientParticipantData>> participants;

        public Data(Map<String, List<ClientParticipantData>> participants) {
            this.participants = participants;
        }

        public void reset() {
            // Records stay in the map; only their flag changes.
            participants.forEach((channel, list) -> list.forEach(data -> data.setInRadius(false)));
        }

        public ClientParticipantData createIfNotExists(String channel, String player) {
            // Creates the channel's list on first use. The search adds a record only when no entry
            // has that player, so repeated calls for the same pair return the same object.
            List<ClientParticipantData> list = participants.computeIfAbsent(channel, k -> new ArrayList<>());
            return list.stream()
                    .filter(data -> data.getPlayer().equals(player))
                    .findFirst().orElseGet(() -> {
                        ClientParticipantData created = createClientParticipant(player);
                        list.add(created);
                        return created;
                    });
        }

        public ClientParticipantData getParticipant(String channel, String player) {
            // The default list is not put into the map, and the fallback record is not added to
            // any list, so changes made to it are not saved.
            return participants.getOrDefault(channel, new ArrayList<>()).stream()
                    .filter(data -> data.getPlayer().equals(player))
                    .findFirst().orElseGet(() -> createClientParticipant(player));
        }

        public ClientParticipantData createClientParticipant(String player) {
            // New records get the maximum input volume as their second constructor argument.
            return new ClientParticipantData(player, VoiceDevices.getMaxInputVolume());
        }

        public void save() {
            Configs.getClientParticipantsConfig().save();
        }

        public Map<String, List<ClientParticipantData>> getParticipants() {
            return participants;
        }
    }
}
