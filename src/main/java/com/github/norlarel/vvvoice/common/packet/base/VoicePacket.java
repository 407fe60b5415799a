/*
 * Base voice packet: it serializes a leading 16-bit id and wraps the written bytes in a custom
 * payload on the vvvoice channel. Subclasses call super in read and write before their own fields,
 * and override getId and handle.
 */
package com.github.norlarel.vvvoice.common.packet.base;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.minecraft.network.packet.Packet250CustomPayload;

public class VoicePacket implements IPacketSerialize {
  private int id;
  
  public void handle() {}
  
  public void read(DataInputStream in) throws IOException {
    // The id is read back unsigned, 0 to 65535.
    setId(in.readUnsignedShort());
  }
  
  public void write(DataOutputStream out) throws IOException {
    out.writeShort(getId());
  }
  
  /**
   * Closing the stream before toByteArray flushes it, and an IOException from a subclass write,
   * such as a too-long writeUTF string, surfaces unchecked.
   */
  public final Packet250CustomPayload getPacket() {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (DataOutputStream out = new DataOutputStream(bytes)) {
      write(out);
    } catch (IOException e) {
      throw new RuntimeException(e);
    } 
    return new Packet250CustomPayload("vvvoice", bytes.toByteArray());
  }
  
  public int getId() {
    return this.id;
  }
  
  public void setId(int id) {
    this.id = id;
  }
}
