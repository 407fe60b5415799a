// Stand-in (stubs/) for LWJGL 2's GL11: there is no display, so calls do nothing, except that a
// display list called is recorded for the console, and a texture bound through the TextureManager
// that is a skin download has the size of the fallback skin shown while none is downloaded.
package org.lwjgl.opengl;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.ThreadDownloadImageData;
import net.minecraft.client.renderer.texture.TextureManager;

public class GL11 {
    public static final int GL_LINE_LOOP = 2;
    public static final int GL_TRIANGLE_FAN = 6;
    public static final int GL_SRC_ALPHA = 770;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 771;
    public static final int GL_LIGHTING = 2896;
    public static final int GL_DEPTH_TEST = 2929;
    public static final int GL_BLEND = 3042;
    public static final int GL_COLOR_LOGIC_OP = 3058;
    public static final int GL_SCISSOR_TEST = 3089;
    public static final int GL_TEXTURE_2D = 3553;
    public static final int GL_TEXTURE_WIDTH = 4096;
    public static final int GL_TEXTURE_HEIGHT = 4097;
    public static final int GL_COMPILE = 4864;
    public static final int GL_OR_REVERSE = 5387;

    public static void glNewList(int list, int mode) {
    }

    public static void glEndList() {
    }

    public static void glCallList(int list) {
        Main.drawn("list " + list);
    }

    public static void glPushMatrix() {
    }

    public static void glPopMatrix() {
    }

    public static void glScaled(double x, double y, double z) {
    }

    public static void glScalef(float x, float y, float z) {
    }

    public static void glTranslated(double x, double y, double z) {
    }

    public static void glTranslatef(float x, float y, float z) {
    }

    public static void glRotatef(float angle, float x, float y, float z) {
    }

    public static void glNormal3f(float x, float y, float z) {
    }

    public static void glColor4f(float r, float g, float b, float a) {
    }

    public static void glEnable(int cap) {
    }

    public static void glDisable(int cap) {
    }

    public static void glDepthMask(boolean flag) {
    }

    public static void glBlendFunc(int sfactor, int dfactor) {
    }

    public static void glLogicOp(int opcode) {
    }

    public static void glScissor(int x, int y, int width, int height) {
    }

    /**
     * Target and level are ignored; real GL reports the bound texture's own size at that level,
     * while here any texture that is not a download reads 0.
     */
    public static int glGetTexLevelParameteri(int target, int level, int pname) {
        TextureManager textures = Minecraft.func_71410_x().func_110434_K();
        if (!(textures.func_110581_b(textures.bound) instanceof ThreadDownloadImageData)) {
            return 0;
        }
        return pname == GL_TEXTURE_WIDTH ? 64 : pname == GL_TEXTURE_HEIGHT ? 32 : 0;
    }
}
