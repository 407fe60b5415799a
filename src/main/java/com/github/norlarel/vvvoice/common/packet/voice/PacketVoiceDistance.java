/*
 * Applies a position update for another speaker. The packet carries the speaker's name, world and
 * coordinates for a channel. handle turns the local distance to that point into a playback volume
 * for that speaker. The output device computes the volume from the channel, the stored per-channel
 * settings for the speaker, the distance and the two ignore flags, and the voice engine applies
 * it.
 */
package com.github.norlarel.vvvoice.common.packet.voice;

import com.github.norlarel.vvvoice.api.Configs;
import com.github.norlarel.vvvoice.api.voice.VoiceChannels;
import com.github.norlarel.vvvoice.api.voice.VoiceDevices;
import com.github.norlarel.vvvoice.api.voice.channels.VoiceChannel;
import com.github.norlarel.vvvoice.client.audio.VoiceEngine;
import com.github.norlarel.vvvoice.client.config.data.ClientParticipantData;
import com.github.norlarel.vvvoice.client.utils.MinecraftUtils;
import com.github.norlarel.vvvoice.common.packet.base.VoicePacket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PacketVoiceDistance extends VoicePacket {
   private static final int ID = 1;
   private VoiceChannel.Type type;
   private String player;
   private String world;
   private double x;
   private double y;
   private double z;
   private boolean ignoreDistance;
   private boolean ignoreOutputVolume;

   /**
    * Layout after the id: type ordinal byte, player and world as length-prefixed modified UTF-8,
    * three coordinate doubles, then the ignoreDistance and ignoreOutputVolume flags.
    */
   @Override
   public void read(DataInputStream in) throws IOException {
      super.read(in);
      // This is a signed read, so bytes 0x80 to 0xFF become negative and fail the range check
      // below.
      int ordinal = in.readByte();
      VoiceChannel.Type[] types = VoiceChannel.Type.values();
      if (ordinal < 0 || ordinal >= types.length) {
         throw new IOException("Unknown voice channel type: " + ordinal);
      }
      this.type = types[ordinal];
      this.player = in.readUTF();
      this.world = in.readUTF();
      this.x = in.readDouble();
      this.y = in.readDouble();
      this.z = in.readDouble();
      this.ignoreDistance = in.readBoolean();
      this.ignoreOutputVolume = in.readBoolean();
   }

   @Override
   public void write(DataOutputStream out) throws IOException {
      super.write(out);
      out.writeByte(this.type.ordinal());
      out.writeUTF(this.player);
      out.writeUTF(this.world);
      out.writeDouble(this.x);
      out.writeDouble(this.y);
      out.writeDouble(this.z);
      out.writeBoolean(this.ignoreDistance);
      out.writeBoolean(this.ignoreOutputVolume);
   }

   @Override
   public void handle() {
      // Updates about the local player are skipped, so the client never sets a playback volume for
      // its own voice.
      if (this.player.equals(MinecraftUtils.getUsername())) {
         return;
      }

      VoiceChannel vc = VoiceChannels.getVoiceChannel(this.type);
      double distance = MinecraftUtils.getDistance(this.world, this.x, this.y, this.z);
      ClientParticipantData participant = Configs.getClientParticipantsConfig().getData()
            .getParticipant(vc.getChannelName(), this.player);
      int volume = VoiceDevices.getOutputDevice().getVolumeOfDistance(vc, participant, distance, this.ignoreDistance,
            this.ignoreOutputVolume);
      VoiceEngine.get().setParticipantVolume(this.player, volume);
   }

   @Override
   public int getId() {
      return ID;
   }
}
