// Stand-in (stubs/) for Minecraft's AbstractClientPlayer.
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StringUtils;

public class AbstractClientPlayer extends EntityPlayer {
    public AbstractClientPlayer(String username) {
        super(username);
    }

    /** Where the game keeps a player's downloaded skin. */
    public static ResourceLocation func_110311_f(String username) {
        return new ResourceLocation("skins/" + StringUtils.func_76338_a(username));
    }
}
