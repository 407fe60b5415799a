// Stand-in (stubs/) for Forge's RenderPlayerEvent: posted for each other player in a frame.
package net.minecraftforge.client.event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.Event;

/**
 * Lacks Forge's renderer field; only the player and partial tick are kept.
 */
public class RenderPlayerEvent extends Event {
    public final EntityPlayer entityPlayer;
    public final float partialRenderTick;

    public RenderPlayerEvent(EntityPlayer entityPlayer, float partialRenderTick) {
        this.entityPlayer = entityPlayer;
        this.partialRenderTick = partialRenderTick;
    }

    public static class Pre extends RenderPlayerEvent {
        public Pre(EntityPlayer entityPlayer, float partialRenderTick) {
            super(entityPlayer, partialRenderTick);
        }
    }
}
