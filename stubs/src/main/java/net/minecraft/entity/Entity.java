// Stand-in (stubs/) for Minecraft's Entity: a position in a world; there is no world simulation.
package net.minecraft.entity;

public class Entity {
    /** Non-null while the entity is in a world. */
    public Object field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70142_S;
    public double field_70137_T;
    public double field_70136_U;
    public float field_70131_O = 1.8F;

    public void setPosition(double x, double y, double z) {
        field_70165_t = field_70142_S = x;
        field_70163_u = field_70137_T = y;
        field_70161_v = field_70136_U = z;
    }

    public double func_70011_f(double x, double y, double z) {
        double dx = field_70165_t - x;
        double dy = field_70163_u - y;
        double dz = field_70161_v - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public double func_70068_e(Entity other) {
        double distance = func_70011_f(other.field_70165_t, other.field_70163_u, other.field_70161_v);
        return distance * distance;
    }

    public boolean func_70093_af() {
        return false;
    }
}
