/*
 * Names a voice channel type and nothing else. read checks the ordinal against the enum before
 * storing it, and getType exposes the result. With no handle override, handling this packet does
 * nothing.
 */
package com.github.norlarel.vvvoice.common.packet.voice;

import com.github.norlarel.vvvoice.api.voice.channels.VoiceChannel;
import com.github.norlarel.vvvoice.common.packet.base.VoicePacket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PacketVoiceSetChannel extends VoicePacket {
  private static final int ID = 0;
  
  private VoiceChannel.Type type;
  
  public PacketVoiceSetChannel() {}
  
  public PacketVoiceSetChannel(VoiceChannel.Type type) {
    this.type = type;
  }
  
  /**
   * Three bytes on the wire: the 16-bit id, then the type ordinal as a signed byte. Bytes 0x80 and
   * above therefore read as negative and are rejected.
   */
  public void read(DataInputStream in) throws IOException {
    super.read(in);
    int ordinal = in.readByte();
    VoiceChannel.Type[] types = VoiceChannel.Type.values();
    if (ordinal < 0 || ordinal >= types.length) {
      throw new IOException("Unknown voice channel type: " + ordinal);
    }
    this.type = types[ordinal];
  }
  
  public void write(DataOutputStream out) throws IOException {
    super.write(out);
    out.writeByte(this.type.ordinal());
  }
  
  public VoiceChannel.Type getType() {
    return this.type;
  }
  
  public int getId() {
    return ID;
  }
}
