// Stand-in (stubs/) for Minecraft's EntityPlayer: a named player.
package net.minecraft.entity.player;

import net.minecraft.entity.Entity;

public class EntityPlayer extends Entity {
    private final String username;

    public EntityPlayer(String username) {
        this.username = username;
    }

    public String func_70023_ak() {
        return username;
    }
}
