// Stand-in (stubs/) for Minecraft's ChatAllowedCharacters: printable characters but the section
// sign.
package net.minecraft.util;

public class ChatAllowedCharacters {
    public static boolean func_71566_a(char c) {
        return c >= ' ' && c != 127 && c != '\u00a7';
    }

    public static String func_71565_a(String text) {
        StringBuilder allowed = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (func_71566_a(c)) {
                allowed.append(c);
            }
        }
        return allowed.toString();
    }
}
