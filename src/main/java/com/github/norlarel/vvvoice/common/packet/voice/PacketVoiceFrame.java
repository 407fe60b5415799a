/*
 * A voice frame packet: either a chunk of encoded audio bytes behind a 16-bit length prefix, or an
 * end marker with no body.
 */
package com.github.norlarel.vvvoice.common.packet.voice;

import com.github.norlarel.vvvoice.common.packet.base.VoicePacket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PacketVoiceFrame extends VoicePacket {
   // Upper bound on a single voice frame. Guards against a malformed or
   // oversized length prefix.
   public static final int MAX_FRAME_BYTES = 512;

   private static final int ID = 1;
   private byte[] data;
   private boolean end;

   public PacketVoiceFrame() {
   }

   public PacketVoiceFrame(byte[] data, boolean end) {
      this.data = data;
      this.end = end;
   }

   /**
    * When end is set, nothing follows the flag and data keeps its previous value, which is null on
    * a fresh instance. Otherwise the length is read unsigned and rejected above MAX_FRAME_BYTES
    * before allocation. readFully throws EOFException if fewer bytes remain.
    */
   @Override
   public void read(DataInputStream in) throws IOException {
      super.read(in);
      this.end = in.readBoolean();
      if (!this.end) {
         int length = in.readUnsignedShort();
         if (length > MAX_FRAME_BYTES) {
            throw new IOException("Voice frame too large: " + length);
         }
         this.data = new byte[length];
         in.readFully(this.data);
      }
   }

   /**
    * Writers must keep data at or under MAX_FRAME_BYTES, since read on the other side rejects, for
    * example, a 600-byte frame.
    */
   @Override
   public void write(DataOutputStream out) throws IOException {
      super.write(out);
      out.writeBoolean(this.end);
      if (!this.end) {
         out.writeShort(this.data.length);
         out.write(this.data);
      }
   }

   public byte[] getData() {
      return this.data;
   }

   public boolean isEnd() {
      return this.end;
   }

   @Override
   public int getId() {
      return ID;
   }
}
