// Stand-in (stubs/) for Minecraft's EntityClientPlayerMP, the local player: chat goes to the
// console as "chat TEXT".
package net.minecraft.client.entity;

import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.NetClientHandler;

public class EntityClientPlayerMP extends AbstractClientPlayer {
    public final NetClientHandler field_71174_a = new NetClientHandler();

    public EntityClientPlayerMP(String username) {
        super(username);
    }

    public void func_71035_c(String message) {
        Main.print("chat " + message);
    }
}
