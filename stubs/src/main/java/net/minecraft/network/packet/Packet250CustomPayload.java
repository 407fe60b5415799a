// Stand-in (stubs/) for Minecraft's Packet250CustomPayload: a channel name and its bytes.
package net.minecraft.network.packet;

public class Packet250CustomPayload {
    public final String channel;
    public byte[] field_73629_c;

    public Packet250CustomPayload(String channel, byte[] data) {
        this.channel = channel;
        this.field_73629_c = data;
    }
}
