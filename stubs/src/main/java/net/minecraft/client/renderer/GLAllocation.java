// Stand-in (stubs/) for Minecraft's GLAllocation: display list ids count up.
package net.minecraft.client.renderer;

public class GLAllocation {
    private static int nextList = 1;

    public static synchronized int func_74526_a(int count) {
        int first = nextList;
        nextList += count;
        return first;
    }
}
