// Stand-in (stubs/) for FML's KeyBindingRegistry: once a client tick each handler's bindings are
// checked against Keyboard.isKeyDown, and keyDown or keyUp is called on each change.
package cpw.mods.fml.client.registry;

import cpw.mods.fml.common.TickType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.input.Keyboard;

public class KeyBindingRegistry {
    private static final List<KeyHandler> handlers = new ArrayList<>();

    public static void registerKeyBinding(KeyHandler handler) {
        handlers.add(handler);
    }

    /** One client tick's key check (stand-in only). */
    public static void tick() {
        for (KeyHandler handler : handlers) {
            handler.check();
        }
    }

    public abstract static class KeyHandler {
        private final KeyBinding[] keyBindings;
        private final boolean[] down;

        public KeyHandler(KeyBinding[] keyBindings) {
            this.keyBindings = keyBindings;
            this.down = new boolean[keyBindings.length];
        }

        public abstract void keyDown(EnumSet<TickType> types, KeyBinding kb, boolean tickEnd, boolean isRepeat);

        public abstract void keyUp(EnumSet<TickType> types, KeyBinding kb, boolean tickEnd);

        public abstract EnumSet<TickType> ticks();

        public abstract String getLabel();

        private void check() {
            for (int i = 0; i < keyBindings.length; i++) {
                boolean now = Keyboard.isKeyDown(keyBindings[i].field_74512_d);
                if (now != down[i]) {
                    down[i] = now;
                    if (now) {
                        // keyDown and keyUp are called once per change, with tickEnd and isRepeat
                        // always false. FML's KeyHandler, by contrast, is checked at both tick
                        // start and tick end and can report repeats for held keys.
                        keyDown(ticks(), keyBindings[i], false, false);
                    } else {
                        keyUp(ticks(), keyBindings[i], false);
                    }
                }
            }
        }
    }
}
