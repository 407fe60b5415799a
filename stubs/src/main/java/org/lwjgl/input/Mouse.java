// Stand-in (stubs/) for LWJGL 2's Mouse: no button is held; the wheel turns by the console's wheel
// command.
package org.lwjgl.input;

public class Mouse {
    /** Wheel movement not read yet (stand-in only: the console's wheel command adds to it). */
    public static int wheel;

    public static boolean isButtonDown(int button) {
        return false;
    }

    public static int getDWheel() {
        int moved = wheel;
        wheel = 0;
        return moved;
    }
}
