// Stand-in (stubs/) for Minecraft's ScaledResolution: the factor grows while the scaled size
// stays at least 320x240.
package net.minecraft.client.gui;

import net.minecraft.client.settings.GameSettings;

/**
 * Game settings are ignored, so the real GUI-scale option never caps this factor.
 */
public class ScaledResolution {
    private final int scaledWidth;
    private final int scaledHeight;
    private final int scaleFactor;

    public ScaledResolution(GameSettings gameSettings, int width, int height) {
        int factor = 1;
        while (width / (factor + 1) >= 320 && height / (factor + 1) >= 240) {
            factor++;
        }
        scaleFactor = factor;
        scaledWidth = (int) Math.ceil(width / (double) factor);
        scaledHeight = (int) Math.ceil(height / (double) factor);
    }

    public int func_78326_a() {
        return scaledWidth;
    }

    public int func_78328_b() {
        return scaledHeight;
    }

    public int func_78325_e() {
        return scaleFactor;
    }
}
