// Stand-in (stubs/) for LWJGL 2's Keyboard: reports the key states that the console sets.
package org.lwjgl.input;

public class Keyboard {
    public static final int KEY_ESCAPE = 1;
    public static final int KEY_BACK = 14;
    public static final int KEY_P = 25;
    public static final int KEY_V = 47;
    public static final int KEY_HOME = 199;
    public static final int KEY_LEFT = 203;
    public static final int KEY_RIGHT = 205;
    public static final int KEY_END = 207;
    public static final int KEY_DELETE = 211;

    private static final String NAMES = "ESCAPE 1 BACK 14 Q 16 W 17 E 18 R 19 T 20 Y 21 U 22 I 23 O 24 P 25 "
            + "RETURN 28 LCONTROL 29 A 30 S 31 D 32 F 33 G 34 H 35 J 36 K 37 L 38 LSHIFT 42 Z 44 X 45 C 46 "
            + "V 47 B 48 N 49 M 50 RSHIFT 54 SPACE 57 RCONTROL 157 HOME 199 LEFT 203 RIGHT 205 END 207 "
            + "DELETE 211";
    private static final boolean[] down = new boolean[256];

    public static boolean isKeyDown(int key) {
        return down[key];
    }

    /** The key code of a name such as V or ESCAPE, or 0 when unknown. */
    public static int getKeyIndex(String name) {
        String[] parts = NAMES.split(" ");
        for (int i = 0; i < parts.length; i += 2) {
            if (parts[i].equals(name)) {
                return Integer.parseInt(parts[i + 1]);
            }
        }
        return 0;
    }

    /** Sets a key's state (stand-in only: the console's key command). */
    public static void setKeyDown(int key, boolean state) {
        down[key] = state;
    }
}
