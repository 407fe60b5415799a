// Stand-in (stubs/) for Minecraft's Gui: rectangles are recorded for the console; textured
// rectangles go to the Tessellator and text to the FontRenderer, which record them.
package net.minecraft.client.gui;

import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.Tessellator;

/**
 * Unlike the real Gui, rectangle corners are recorded unswapped and textured quads sit at depth 0
 * instead of the Gui's zLevel.
 */
public class Gui {
    private static final double TEXEL = 1 / 256D;

    public static void func_73734_a(int x1, int y1, int x2, int y2, int color) {
        Main.drawn(String.format("rect %d %d %d %d %08x", x1, y1, x2, y2, color));
    }

    public void func_73729_b(int x, int y, int u, int v, int width, int height) {
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78374_a(x, y + height, 0, u * TEXEL, (v + height) * TEXEL);
        tessellator.func_78374_a(x + width, y + height, 0, (u + width) * TEXEL, (v + height) * TEXEL);
        tessellator.func_78374_a(x + width, y, 0, (u + width) * TEXEL, v * TEXEL);
        tessellator.func_78374_a(x, y, 0, u * TEXEL, v * TEXEL);
        tessellator.func_78381_a();
    }

    public void func_73732_a(FontRenderer fontRenderer, String text, int x, int y, int color) {
        fontRenderer.func_78261_a(text, x - fontRenderer.func_78256_a(text) / 2, y, color);
    }

    public void func_73731_b(FontRenderer fontRenderer, String text, int x, int y, int color) {
        fontRenderer.func_78261_a(text, x, y, color);
    }
}
