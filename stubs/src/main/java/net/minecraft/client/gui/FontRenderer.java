// Stand-in (stubs/) for Minecraft's FontRenderer: 9 pixels high, 6 pixels a character; each
// text drawn is recorded for the console.
package net.minecraft.client.gui;

import net.minecraft.client.main.Main;
import net.minecraft.util.StringUtils;

/**
 * Each draw call ignores its color, unlike the real renderer, which applies it.
 */
public class FontRenderer {
    private static final int CHAR_WIDTH = 6;

    public int field_78288_b = 9;

    public int func_78256_a(String text) {
        return text == null ? 0 : StringUtils.func_76338_a(text).length() * CHAR_WIDTH;
    }

    public int func_78276_b(String text, int x, int y, int color) {
        Main.text(x, y, text);
        return x + func_78256_a(text);
    }

    public int func_78261_a(String text, int x, int y, int color) {
        return func_78276_b(text, x, y, color);
    }

    public String func_78269_a(String text, int width) {
        return func_78262_a(text, width, false);
    }

    public String func_78262_a(String text, int width, boolean reverse) {
        int length = Math.max(0, Math.min(text.length(), width / CHAR_WIDTH));
        return reverse ? text.substring(text.length() - length) : text.substring(0, length);
    }
}
