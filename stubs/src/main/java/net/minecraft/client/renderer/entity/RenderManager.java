// Stand-in (stubs/) for Minecraft's RenderManager: the viewing player and the camera.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;

public class RenderManager {
    public static final RenderManager field_78727_a = new RenderManager();
    public static double field_78725_b;
    public static double field_78726_c;
    public static double field_78723_d;

    public Entity field_78734_h;
    public float field_78735_i;
    public float field_78732_j;
}
