// Stand-in (stubs/) for LWJGL 2's Mouse: no button is held and the wheel never turns.
package org.lwjgl.input;

public class Mouse {
    public static boolean isButtonDown(int button) {
        return false;
    }

    public static int getDWheel() {
        return 0;
    }
}
