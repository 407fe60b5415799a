/*
 * Draws voice-chat speaking indicators on the client: a stacked list of speakers on the HUD, and a
 * circle above the heads of nearby players who are talking. Both event handlers read the current
 * voice channel and look up that channel's name in the participants config. They keep only entries
 * that are in radius, speaking and not muted. The two circle shapes are compiled once into
 * consecutive GL display lists in the constructor and replayed by both handlers, so the handler
 * must be constructed while a GL context is current.
 */
package com.github.norlarel.vvvoice.handlers;

import com.github.norlarel.vvvoice.api.Configs;
import com.github.norlarel.vvvoice.api.voice.VoiceChannels;
import com.github.norlarel.vvvoice.api.voice.VoiceDevices;
import com.github.norlarel.vvvoice.api.voice.channels.VoiceChannel;
import com.github.norlarel.vvvoice.client.config.data.ClientParticipantData;
import com.github.norlarel.vvvoice.client.utils.MinecraftUtils;
import com.github.norlarel.vvvoice.gui.utils.RenderUtils;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.GLAllocation;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.ForgeSubscribe;

import org.lwjgl.opengl.GL11;

public final class OverlayHandler {

    private final Minecraft mc = Minecraft.func_71410_x();

    /**
     * Holds the first of two consecutive list ids: circleList is the outline and circleList + 1 is
     * the filled circle, and every call site relies on that pairing.
     */
    private final int circleList = GLAllocation.func_74526_a(2); // allocate two display lists

    public OverlayHandler() {

        // GL_COMPILE only records the commands, so the color and texture changes made inside
        // drawCircleTess are replayed on each glCallList rather than applied now.
        GL11.glNewList(this.circleList, GL11.GL_COMPILE); // compile outline circle
        drawCircleTess(0, 0, 4, 0xFFFFFFFF, false);
        GL11.glEndList();

        GL11.glNewList(this.circleList + 1, GL11.GL_COMPILE); // compile filled circle
        drawCircleTess(0, 0, 3, 0xFF00FF00, true);
        GL11.glEndList();
    }

    @ForgeSubscribe
    public void renderOverlay(RenderGameOverlayEvent.Text event) {
        if (this.mc.field_71474_y.field_74330_P) return; // toggledebuginfo

        final VoiceChannel voiceChannel = VoiceChannels.getCurrentVoiceChannel();
        // Without a connection nothing is listed, not even the local player.
        if (!voiceChannel.isConnected()) return;

        // A channel with no entry yields an empty list rather than null. Collectors.toList gives a
        // list that the next step appends to.
        final List<ClientParticipantData> participants = Configs.getClientParticipantsConfig().getData().getParticipants().getOrDefault(
                voiceChannel.getChannelName(), Collections.emptyList()).stream().
                filter(data -> data.isInRadius() && data.isSpeaking() && !data.isMuted()).collect(Collectors.toList());
        // The local player is added whenever their input device is unmuted, without any speaking
        // check, and always lands last in the list.
        if (!VoiceDevices.getInputDevice().isMuted()) // if we are talking then add ourselves in talking people list
            participants.add(new ClientParticipantData(MinecraftUtils.getUsername(), 0));

        // setup GL shit
        final ScaledResolution sr = new ScaledResolution(this.mc.field_71474_y, this.mc.field_71443_c, this.mc.field_71440_d);
        GL11.glPushMatrix(); // push current gl frame to stack

        // if we are going to exceed half of the screen's height then make scale less and less down
        final double overlayHeight = 25D * participants.size(); // total overlay height
        // Rows are 25 units apart, so the overlay is shrunk once it would be taller than half the
        // scaled screen. For example, with 6 speakers on a 240-high screen, 150 > 120 gives a
        // uniform scale of 0.8.
        double maxScreenHeight = sr.func_78328_b() / 2D; // get half of screen's height
        if (overlayHeight > maxScreenHeight) {
            final double scale = maxScreenHeight / overlayHeight;
            GL11.glScaled(scale, scale, scale);
        }

        for (int j = 0; j < participants.size(); ++j) {
            final String talkingPlayer = participants.get(j).getPlayer();

            // calculate draw sizes and draw rectangle
            final int width = this.mc.field_71466_p.func_78256_a(talkingPlayer) + 64;
            final int height = 20;
            final int left = 5;
            // The first row starts at y 85, and each following row is 25 lower, leaving a 5-unit
            // gap under each 20-high box.
            final int rowY = 85 + 25 * j;
            Gui.func_73734_a(left, rowY, left + width, rowY + height, 0x6F000000);

            // draw text
            drawCenteredStringNoShadow(this.mc.field_71466_p, talkingPlayer, left + width / 2, rowY + 6, 0xFFFFFFFF);

            // draw status circles
            GL11.glPushMatrix();
            // The circles are compiled around the origin, so translating here centers them 10
            // units in from the box's right edge, halfway down the row.
            GL11.glTranslatef(left + width - 10 /* icon size */, rowY + 10, 0); // offset
            GL11.glCallList(this.circleList); // outline circle
            GL11.glCallList(this.circleList + 1); // filled circle
            GL11.glPopMatrix();

            // reset color and draw the face
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            // Color is reset first because the filled-circle list leaves the GL color set to
            // green, which would otherwise tint the head.
            RenderUtils.drawHead(talkingPlayer, 10, rowY + 2);
        }

        // tear down GL shit
        GL11.glScalef(1, 1, 1);
        GL11.glPopMatrix();
    }

    @ForgeSubscribe
    public void drawTalkIndicator(RenderPlayerEvent.Pre event) {
        final EntityPlayer entityPlayer = event.entityPlayer;
        // The player being rendered is compared with the render manager's view entity so that no
        // indicator is drawn for the viewer.
        if (RenderManager.field_78727_a.field_78734_h.equals(entityPlayer)) // the viewing player gets no indicator
            return;

        // The compared value is against 64 * 64 = 4096, so the limit reads as a squared distance
        // and no square root is taken.
        if (entityPlayer.func_70093_af() ||
                entityPlayer.func_70068_e(RenderManager.field_78727_a.field_78734_h) > 64 * 64) // sneaking or more than 64 blocks away
            return;

        // check if this player is talking
        final VoiceChannel voiceChannel = VoiceChannels.getCurrentVoiceChannel();
        // A dead channel returns early, but an alive and unconnected one still runs the
        // participant check.
        if (voiceChannel.isDead()) return;

        // A match needs the entry's player name to equal the rendered player's name, plus the same
        // three flags as the HUD list.
        final boolean isTalking = Configs.getClientParticipantsConfig().getData().getParticipants().getOrDefault(
                voiceChannel.getChannelName(), Collections.emptyList()).stream().
                anyMatch(data -> data.isInRadius() && data.isSpeaking() && !data.isMuted() &&
                        data.getPlayer().equals(entityPlayer.func_70023_ak()));
        if (isTalking) {
            GL11.glPushMatrix();

            // player interpolated position
            double renderX = entityPlayer.field_70142_S + (entityPlayer.field_70165_t - entityPlayer.field_70142_S) * event.partialRenderTick;
            // Interpolating between the previous and current tick positions keeps the indicator
            // smooth: with a previous Y of 10, a current Y of 11 and a partialRenderTick of 0.25,
            // renderY is 10.25 before the camera offset is subtracted.
            double renderY = entityPlayer.field_70137_T + (entityPlayer.field_70163_u - entityPlayer.field_70137_T) * event.partialRenderTick;
            double renderZ = entityPlayer.field_70136_U + (entityPlayer.field_70161_v - entityPlayer.field_70136_U) * event.partialRenderTick;
            renderX -= RenderManager.field_78725_b;
            renderY -= RenderManager.field_78726_c;
            renderZ -= RenderManager.field_78723_d;

            // rendering
            final float scale = 0.02666667F;
            final float fOffset = 0.5f;

            GL11.glPushMatrix();
            // The indicator is placed 1.0 above the value field_70131_O gives: 0.5 from the
            // literal plus fOffset.
            GL11.glTranslatef((float) renderX, (float) renderY + entityPlayer.field_70131_O + 0.5F + fOffset, (float) renderZ);
            GL11.glNormal3f(0.0F, 1.0F, 0.0F);
            // The two rotations face the quad toward the camera, and the negative X and Y scale
            // flips it so it is not mirrored or upside down.
            GL11.glRotatef(-RenderManager.field_78727_a.field_78735_i, 0.0F, 1.0F, 0.0F);
            GL11.glRotatef(RenderManager.field_78727_a.field_78732_j, 1.0F, 0.0F, 0.0F);
            GL11.glScalef(-scale, -scale, scale);

            // disabling stuff
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glDepthMask(false);
            // Depth test and depth writes are off so the circle shows through blocks and does not
            // hide what is drawn after it.
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            GL11.glEnable(GL11.GL_BLEND);

            // blending
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            GL11.glCallList(this.circleList); // outline circle
            GL11.glCallList(this.circleList + 1); // filled circle

            // restoring state
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_DEPTH_TEST);
            GL11.glDepthMask(true);
            GL11.glEnable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_BLEND);

            // reset color
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

            // finalizing
            GL11.glPopMatrix();
            // There are two pops to match the two pushes made above, one before the position math
            // and one before the translation.
            GL11.glPopMatrix();
        }
    }

    /**
     * Draws one vertex per degree, 360 in total. X comes from sine and Y from cosine, so the first
     * vertex sits at (x, y + radius). A line loop gives the outline, and a triangle fan over the
     * rim gives a filled disc.
     */
    private static void drawCircleTess(int x, int y, int radius, int color, boolean filled) {
        // retrieve colors from param
        final float alpha = ((color >> 24) & 0xFF) / 255.0F;
        // Color is unpacked as ARGB: 0xFF00FF00 gives alpha 1, red 0, green 1 and blue 0.
        final float red = ((color >> 16) & 0xFF) / 255.0F;
        final float green = ((color >> 8) & 0xFF) / 255.0F;
        final float blue = (color & 0xFF) / 255.0F;

        // disable texture stuff for circle
        GL11.glDisable(GL11.GL_TEXTURE_2D);

        // set gl colors and draw
        GL11.glColor4f(red, green, blue, alpha);

        final Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78371_b(filled ? GL11.GL_TRIANGLE_FAN : GL11.GL_LINE_LOOP);

        // draw faces
        for (int i = 0; i < 360; ++i) {
            final double offsetX = MathHelper.func_76126_a((float) (i * Math.PI / 180)) * radius;
            final double offsetY = MathHelper.func_76134_b((float) (i * Math.PI / 180)) * radius;
            tessellator.func_78377_a(x + offsetX, y + offsetY, 0.0D);
        }

        // finalize and disable
        tessellator.func_78381_a();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    public void drawCenteredStringNoShadow(FontRenderer fontRenderer, String text, int x, int y, int color) {
        // Centers the text by moving it left by half of func_78256_a's value for it, and draws it
        // without a shadow.
        fontRenderer.func_78276_b(text, x - fontRenderer.func_78256_a(text) / 2, y, color);
    }
}
