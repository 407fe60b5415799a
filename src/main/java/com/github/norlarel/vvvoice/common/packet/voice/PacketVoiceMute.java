/*
 * Tells the client whether its microphone input is banned: one boolean after the id, applied
 * directly to the input device's banned flag.
 */
package com.github.norlarel.vvvoice.common.packet.voice;

import com.github.norlarel.vvvoice.api.voice.VoiceDevices;
import com.github.norlarel.vvvoice.common.packet.base.VoicePacket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PacketVoiceMute extends VoicePacket {
   private static final int ID = 2;
   private boolean muted;

   public PacketVoiceMute() {
   }

   public PacketVoiceMute(boolean muted) {
      this.muted = muted;
   }

   @Override
   public void read(DataInputStream in) throws IOException {
      super.read(in);
      this.muted = in.readBoolean();
   }

   @Override
   public void write(DataOutputStream out) throws IOException {
      super.write(out);
      out.writeBoolean(this.muted);
   }

   /**
    * A false value lifts a ban as well, so each packet sets the state outright rather than
    * toggling it.
    */
   @Override
   public void handle() {
      VoiceDevices.getInputDevice().setBanned(this.muted);
   }

   @Override
   public int getId() {
      return ID;
   }
}
