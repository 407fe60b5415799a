/*
 * Static helpers that draw textured rectangles and a player's head taken from a skin texture.
 * drawHead binds the texture for the login, reads the texture's pixel size, and passes pixel
 * coordinates to drawTexture, which scales them into texture coordinates.
 */
package com.github.norlarel.vvvoice.gui.utils;

import com.github.norlarel.vvvoice.client.utils.MinecraftUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public final class RenderUtils {

    private RenderUtils() {
    }

    /**
     * textureWidth and textureHeight are the texture size in pixels. Pixel u, v, width and height
     * are divided by them into 0..1 coordinates, e.g. u 8 on a 64-wide texture gives 0.125.
     */
    public static void drawTexture(int x, int y, int u, int v, int width, int height, float textureWidth, float textureHeight) {
        float uScale = 1F / textureWidth;
        float vScale = 1F / textureHeight;
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        // The corners are emitted bottom-left, bottom-right, top-right, top-left, with matching u
        // and v values.
        tessellator.func_78374_a(x, y + height, 0D, u * uScale, (v + height) * vScale);
        tessellator.func_78374_a(x + width, y + height, 0D, (u + width) * uScale, (v + height) * vScale);
        tessellator.func_78374_a(x + width, y, 0D, (u + width) * uScale, v * vScale);
        tessellator.func_78374_a(x, y, 0D, u * uScale, v * vScale);
        tessellator.func_78381_a();
    }

    public static void drawHead(String login, int x, int y) {
        GL11.glPushMatrix();
        ResourceLocation textureHead = MinecraftUtils.getHeadTexture(login);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(textureHead);
        int textureW = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);
        int textureH = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);
        // For a 64-wide texture: skinScale 1, head at 8 and size 8, no halving, scale 2, giving 16
        // pixels. For 512: skinScale 8, head 64, two halvings to 0.5, giving 32 pixels.
        int skinScale = textureW / 64;
        int headPosition = textureW / 8;

        double scale = 2;
        for (int i = 0; i < skinScale / 4; ++i) {
            scale /= 2;
        }

        // The push and pop around this step keep the translate and scale from affecting later
        // drawing.
        GL11.glTranslated(x, y, 1);
        GL11.glScaled(scale, scale, 1);

        drawTexture(0, 0, headPosition, headPosition, headPosition, headPosition, textureW, textureH);

        GL11.glPopMatrix();
    }


}
