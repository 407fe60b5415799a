// Stand-in (stubs/) for Minecraft's KeyBinding: each binding is recorded by its key code; a
// key-down while no screen is open counts one press, and func_74509_c takes one press a call.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {
    private static final List<KeyBinding> bindings = new ArrayList<>();

    public String field_74515_c;
    public int field_74512_d;
    private int pressTime;

    public KeyBinding(String description, int keyCode) {
        this.field_74515_c = description;
        this.field_74512_d = keyCode;
        bindings.add(this);
    }

    public boolean func_74509_c() {
        if (pressTime == 0) {
            return false;
        }
        pressTime--;
        return true;
    }

    /** The held state: nothing the mod calls reads it, so the stand-in keeps none. */
    public static void func_74510_a(int keyCode, boolean pressed) {
    }

    /** Counts one press of the bindings on this key (stand-in only: a key-down in the game). */
    public static void onTick(int keyCode) {
        for (KeyBinding binding : bindings) {
            if (binding.field_74512_d == keyCode) {
                binding.pressTime++;
            }
        }
    }
}
