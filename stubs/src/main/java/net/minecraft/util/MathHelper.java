// Stand-in (stubs/) for Minecraft's MathHelper.
package net.minecraft.util;

/**
 * Sine and cosine here are exact, not Minecraft's table lookup.
 */
public class MathHelper {
    public static int func_76125_a(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float func_76126_a(float value) {
        return (float) Math.sin(value);
    }

    public static float func_76134_b(float value) {
        return (float) Math.cos(value);
    }
}
