// Stand-in (stubs/) for Minecraft's server-side EntityPlayerMP; the client never makes one.
package net.minecraft.entity.player;

public class EntityPlayerMP extends EntityPlayer {
    public EntityPlayerMP(String username) {
        super(username);
    }
}
