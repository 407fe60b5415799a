// Stand-in (stubs/) for Minecraft's Tessellator: draws nothing; each textured quad is recorded
// for the console with the bound texture.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

/**
 * Unlike the real Tessellator, func_78377_a drops its vertex, and only quad-mode batches of four
 * are recorded.
 */
public class Tessellator {
    public static final Tessellator field_78398_a = new Tessellator();
    private static final int QUADS = 7;

    private final List<double[]> vertices = new ArrayList<>();
    private int mode;

    public void func_78382_b() {
        func_78371_b(QUADS);
    }

    public void func_78371_b(int mode) {
        this.mode = mode;
        vertices.clear();
    }

    public void func_78374_a(double x, double y, double z, double u, double v) {
        vertices.add(new double[]{x, y, u, v});
    }

    public void func_78377_a(double x, double y, double z) {
    }

    public void func_78381_a() {
        if (mode == QUADS) {
            for (int i = 0; i + 4 <= vertices.size(); i += 4) {
                Main.quad(Minecraft.func_71410_x().func_110434_K().bound, vertices.subList(i, i + 4));
            }
        }
        vertices.clear();
    }
}
