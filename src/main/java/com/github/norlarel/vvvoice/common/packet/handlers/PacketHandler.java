/*
 * Decodes incoming vvvoice payloads. A bare VoicePacket reads only the leading id, and a switch
 * picks the concrete packet type for ids 0 to 3. That packet re-reads the same bytes from the
 * start, because its read consumes the id again, and then runs its handle. Ids outside 0 to 3 are
 * dropped silently, and read failures escape as RuntimeException.
 */
package com.github.norlarel.vvvoice.common.packet.handlers;

import com.github.norlarel.vvvoice.common.packet.base.VoicePacket;
import com.github.norlarel.vvvoice.common.packet.voice.PacketVoiceChannelInfo;
import com.github.norlarel.vvvoice.common.packet.voice.PacketVoiceDistance;
import com.github.norlarel.vvvoice.common.packet.voice.PacketVoiceMute;
import com.github.norlarel.vvvoice.common.packet.voice.PacketVoiceRelay;

import cpw.mods.fml.common.network.IPacketHandler;
import cpw.mods.fml.common.network.Player;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import net.minecraft.network.INetworkManager;
import net.minecraft.network.packet.Packet250CustomPayload;

public final class PacketHandler implements IPacketHandler {
  public void onPacketData(INetworkManager network, Packet250CustomPayload payload, Player player) {
    // Both passes read this copy, each starting at offset 0.
    byte[] data = payload.field_73629_c.clone();
    VoicePacket voicePacket = new VoicePacket();
    try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
      voicePacket.read(in);
    } catch (IOException e) {
      throw new RuntimeException(e);
    } 
    // Example: payload bytes 00 02 01 give id 2, so PacketVoiceMute reads the id again, then muted
    // = true, and bans the input device.
    switch (voicePacket.getId()) {
      case 0:
        handle(new PacketVoiceChannelInfo(), data);
        break;
      case 1:
        handle(new PacketVoiceDistance(), data);
        break;
      case 2:
        handle(new PacketVoiceMute(), data);
        break;
      case 3:
        handle(new PacketVoiceRelay(), data);
        break;
    } 
  }
  
  private <T extends VoicePacket> void handle(T packet, byte[] data) {
    try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
      packet.read(in);
    } catch (IOException e) {
      throw new RuntimeException(e);
    } 
    packet.handle();
  }
}
