// Stand-in (stubs/) for Minecraft's StringUtils.
package net.minecraft.util;

public class StringUtils {
    /** Drops the formatting codes, a section sign and the character after it. */
    public static String func_76338_a(String text) {
        return text.replaceAll("(?i)\u00a7[0-9a-fk-or]", "");
    }
}
