/*
 * Delivers another player's relayed voice for a channel: a sender name plus either an audio chunk
 * or an end marker. handle first updates the participant speaking state, marking a start for every
 * chunk and an end for the marker. It then passes the sender, the bytes and the end flag to the
 * voice engine.
 */
package com.github.norlarel.vvvoice.common.packet.voice;

import com.github.norlarel.vvvoice.api.voice.channels.VoiceChannel;
import com.github.norlarel.vvvoice.client.audio.VoiceEngine;
import com.github.norlarel.vvvoice.client.handlers.ParticipantHandler;
import com.github.norlarel.vvvoice.common.packet.base.VoicePacket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PacketVoiceRelay extends VoicePacket {
   private static final int ID = 3;
   private VoiceChannel.Type type;
   private String sender;
   private byte[] data;
   private boolean end;

   /**
    * Layout after the id: type byte, sender as modified UTF-8, end flag, then for non-end frames
    * an unsigned length capped at PacketVoiceFrame.MAX_FRAME_BYTES followed by that many bytes.
    */
   @Override
   public void read(DataInputStream in) throws IOException {
      super.read(in);
      int ordinal = in.readByte();
      VoiceChannel.Type[] types = VoiceChannel.Type.values();
      if (ordinal < 0 || ordinal >= types.length) {
         throw new IOException("Unknown voice channel type: " + ordinal);
      }
      this.type = types[ordinal];
      this.sender = in.readUTF();
      this.end = in.readBoolean();
      if (!this.end) {
         int length = in.readUnsignedShort();
         if (length > PacketVoiceFrame.MAX_FRAME_BYTES) {
            throw new IOException("Voice frame too large: " + length);
         }
         this.data = new byte[length];
         in.readFully(this.data);
      }
   }

   @Override
   public void write(DataOutputStream out) throws IOException {
      super.write(out);
      out.writeByte(this.type.ordinal());
      out.writeUTF(this.sender);
      out.writeBoolean(this.end);
      if (!this.end) {
         out.writeShort(this.data.length);
         out.write(this.data);
      }
   }

   @Override
   public void handle() {
      if (this.end) {
         ParticipantHandler.onSpeakingEnd(this.type, this.sender);
      } else {
         ParticipantHandler.onSpeakingStart(this.type, this.sender);
      }
      // For an end marker built by PacketHandler, data is null, so the engine receives null
      // alongside end = true.
      VoiceEngine.get().onVoiceFrame(this.sender, this.data, this.end);
   }

   @Override
   public int getId() {
      return ID;
   }
}
