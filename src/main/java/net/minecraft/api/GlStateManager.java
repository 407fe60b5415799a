package net.minecraft.api;

import org.lwjgl.opengl.GL11;

/**
 * The GL state calls the text field makes; Minecraft 1.6.4 has no such class, so the mod ships
 * its own over GL11.
 */
public final class GlStateManager {

    private GlStateManager() {
    }

    public static void color(float red, float green, float blue, float alpha) {
        GL11.glColor4f(red, green, blue, alpha);
    }

    public static void disableTexture2D() {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
    }

    public static void enableTexture2D() {
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    public static void enableColorLogic() {
        GL11.glEnable(GL11.GL_COLOR_LOGIC_OP);
    }

    public static void disableColorLogic() {
        GL11.glDisable(GL11.GL_COLOR_LOGIC_OP);
    }

    public static void colorLogicOp(int opcode) {
        GL11.glLogicOp(opcode);
    }
}
