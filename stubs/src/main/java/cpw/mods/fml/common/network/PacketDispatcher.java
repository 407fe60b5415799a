// Stand-in (stubs/) for FML's PacketDispatcher: there is no server, so a packet to the server is
// printed as "send CHANNEL HEX".
package cpw.mods.fml.common.network;

import net.minecraft.client.main.Main;
import net.minecraft.network.packet.Packet250CustomPayload;

public class PacketDispatcher {
    public static void sendPacketToServer(Packet250CustomPayload packet) {
        Main.print("send " + packet.channel + " " + Main.hex(packet.field_73629_c));
    }
}
