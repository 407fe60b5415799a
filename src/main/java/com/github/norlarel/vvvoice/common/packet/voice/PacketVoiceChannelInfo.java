/*
 * Carries a channel's state from the wire into the client channel registry. A live channel gets
 * its distance settings and is marked connected, and the voice client is set ready. A dead channel
 * is cleared, and if it was the client's selected channel, the stored selection falls back to
 * GLOBAL and is saved.
 */
package com.github.norlarel.vvvoice.common.packet.voice;

import com.github.norlarel.vvvoice.api.Configs;
import com.github.norlarel.vvvoice.api.voice.VoiceChannels;
import com.github.norlarel.vvvoice.api.voice.VoiceClient;
import com.github.norlarel.vvvoice.api.voice.channels.VoiceChannel;
import com.github.norlarel.vvvoice.api.voice.channels.data.DistanceData;
import com.github.norlarel.vvvoice.common.VvvoiceMod;
import com.github.norlarel.vvvoice.common.packet.base.VoicePacket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PacketVoiceChannelInfo extends VoicePacket {
   private static final int ID = 0;
   private VoiceChannel.Type type;
   private boolean dead;
   private DistanceData distanceData;

   /**
    * Layout after the id: type byte, dead flag, mode byte, then fade intensity and max distance as
    * doubles, 21 bytes including the id. The distance fields are read even for a dead channel, so
    * the sender must always include them.
    */
   @Override
   public void read(DataInputStream in) throws IOException {
      super.read(in);
      this.type = byOrdinal(VoiceChannel.Type.values(), in.readByte());
      this.dead = in.readBoolean();
      DistanceData.Mode mode = byOrdinal(DistanceData.Mode.values(), in.readByte());
      double fadeIntensity = in.readDouble();
      double maxDistance = in.readDouble();
      this.distanceData = new DistanceData(mode, fadeIntensity, maxDistance);
   }

   @Override
   public void write(DataOutputStream out) throws IOException {
      super.write(out);
      out.writeByte(this.type.ordinal());
      out.writeBoolean(this.dead);
      out.writeByte(this.distanceData.getMode().ordinal());
      out.writeDouble(this.distanceData.getFadeIntensity());
      out.writeDouble(this.distanceData.getMaxDistance());
   }

   @Override
   public void handle() {
      VoiceChannel vc = VoiceChannels.getVoiceChannel(this.type);
      if (this.dead) {
         VvvoiceMod.debug("Channel %s is now unavailable", this.type);
         vc.clear();
         if (VoiceChannels.getCurrentVoiceChannelType() == this.type) {
            Configs.getClientConfig().getData().setType(VoiceChannel.Type.GLOBAL).save();
         }
         // Returning here keeps a dead channel from being marked connected or given new distance
         // settings.
         return;
      }

      vc.setDistanceData(this.distanceData);
      vc.setConnected(true);
      VoiceClient.setReady(true);
      VvvoiceMod.debug("Channel %s is ready (%s)", this.type, this.distanceData);
   }

   @Override
   public int getId() {
      return ID;
   }

   /**
    * readByte is signed, so a byte of 0xFF arrives as -1 and is rejected, along with any index
    * past the end of the enum.
    */
   private static <E> E byOrdinal(E[] values, int ordinal) throws IOException {
      if (ordinal < 0 || ordinal >= values.length) {
         throw new IOException("Unknown ordinal: " + ordinal);
      }
      return values[ordinal];
   }
}
