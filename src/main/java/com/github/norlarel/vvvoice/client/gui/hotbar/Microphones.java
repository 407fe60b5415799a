/*
 * Enumerates microphone status icons, each naming the top-left u,v corner of an 8x8 cell in a
 * 16x16 texture sheet, and draws them on the HUD. render centres one icon above the hotbar.
 * renderSpeaker draws one row of a list of speakers: an icon at the left edge with a name beside
 * it, the rows stacked around mid-screen. Both methods wrap their drawing in the same push and pop
 * pair. The push enables alpha blending, resets the tint and binds the sheet; the pop disables
 * blending and restores the matrix.
 */
package com.github.norlarel.vvvoice.client.gui.hotbar;

import com.github.norlarel.vvvoice.client.utils.MinecraftUtils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public enum Microphones {

    CONNECTED(0, 0),
    MUTED(8, 0),
    DISCONNECTED(0, 8),
    SPEAKING(8, 8);

    private final int u, v;

    Microphones(int u, int v) {
        this.u = u;
        this.v = v;
    }

    public void render() {
        ScaledResolution scaledResolution = MinecraftUtils.getScaledResolution();
        onPushMatrix();
        // Subtracting 4, half the icon width, centres it horizontally; it sits 38 pixels above the
        // bottom of the scaled screen.
        MinecraftUtils.drawTexture(scaledResolution.func_78326_a() / 2 - 4,
                scaledResolution.func_78328_b() - 38, u, v, 8, 8, 16.0f, 16.0f);
        onPopMatrix();
    }

    public void renderSpeaker(int id, String name, int size) {
        ScaledResolution scaledResolution = MinecraftUtils.getScaledResolution();
        onPushMatrix();
        // Rows are 10 pixels apart and the block shifts up by 10 * (size / 2) with integer
        // division. With scaled height 240 and size 4, ids 0 to 3 land at y 100 to 130; size 3
        // also shifts by 10, giving 110 to 130.
        MinecraftUtils.drawTexture(5, scaledResolution.func_78328_b() / 2 + 10 * id - (10 * (size / 2)),
                u, v, 8, 8, 16.0f, 16.0f);
        // The name starts at x 20, just right of the icon, which spans x 5 to 13, and uses the
        // same y as the icon.
        MinecraftUtils.getGuiIngame().func_73731_b(Minecraft.func_71410_x().field_71466_p, name, 20,
                scaledResolution.func_78328_b() / 2 + 10 * id - (10 * (size / 2)), Integer.MAX_VALUE);
        onPopMatrix();
    }

    private void onPushMatrix() {
        GL11.glPushMatrix();
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // Resetting the colour to opaque white keeps a tint left by earlier drawing from colouring
        // the icon.
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        MinecraftUtils.bindTexture("gui/hotbar/microphones.png");
    }

    private void onPopMatrix() {
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glPopMatrix();
    }
}
