/*
 * A button that draws the same two-half widget background as ControlButton, with a 16 by 16 icon
 * centred on it instead of text. The icon comes from a 32 by 16 texture, so two 16-pixel frames
 * sit side by side. The icon X position picks the frame: 0 shows the left frame and 16 the right.
 * drawTexture binds the icon texture and draws a quad, turning the pixel coordinates into 0 to 1
 * texture coordinates.
 */
package com.github.norlarel.vvvoice.gui.control;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class ControlButtonIcon extends ControlButton {
    private final ResourceLocation icon;
    private int iconPosX;
    private int iconPosY;

    public ControlButtonIcon(ResourceLocation icon, int x, int y, int width, int height) {
        super("", x, y, width, height);
        this.icon = icon;
    }

    @Override
    public void draw(int mouseX, int mouseY, boolean hovered) {
        GL11.glPushMatrix();
        // The color is not reset here, unlike ControlButton.draw, so the background is tinted with
        // whatever GL color is current.
        mc.func_110434_K().func_110577_a(buttonTextures);
        int uvOffset = hovered ? 2 : 1;
        func_73729_b(bounds.getPosX(), bounds.getPosY(), 0,
            46 + uvOffset * 20, bounds.getWidth() / 2, bounds.getHeight());
        func_73729_b(bounds.getPosX() + (bounds.getWidth() / 2), bounds.getPosY(), 200 - (bounds.getWidth() / 2),
            46 + uvOffset * 20, bounds.getWidth() / 2, bounds.getHeight());
        // Subtracting 8, half the icon size, centres the icon. For a 30 by 20 button at 0, 0 it
        // lands at 7, 2.
        drawTexture(icon, bounds.getPosX() + (bounds.getWidth() / 2) - 8, bounds.getPosY() + (bounds.getHeight() / 2) - 8,
            iconPosX, iconPosY, 16, 16, 32, 16);
        GL11.glPopMatrix();
    }

    /**
     * textureWidth and textureHeight are the full texture size in pixels, and UV is pixel divided
     * by size. u 16 with width 16 and textureWidth 32 spans 0.5 to 1.0.
     */
    private void drawTexture(ResourceLocation texture, int x, int y, int u, int v, int width, int height, float textureWidth, float textureHeight) {
        // Binding the icon replaces the widgets texture bound for the background, so the
        // background must be drawn first.
        mc.func_110434_K().func_110577_a(texture);
        float uScale = 1 / textureWidth;
        float vScale = 1 / textureHeight;
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        // The vertices run bottom-left, bottom-right, top-right, top-left, each with the texture
        // coordinate of the matching corner.
        tessellator.func_78374_a(x, y + height, 0.0D, u * uScale, (v + height) * vScale);
        tessellator.func_78374_a(x + width, y + height, 0.0D, (u + width) * uScale, (v + height) * vScale);
        tessellator.func_78374_a(x + width, y, 0.0D, (u + width) * uScale, v * vScale);
        tessellator.func_78374_a(x, y, 0.0D, u * uScale, v * vScale);
        tessellator.func_78381_a();
    }

    public int getIconPosX() {
        return iconPosX;
    }

    public void setIconPosX(int iconPosX) {
        this.iconPosX = iconPosX;
    }
}
