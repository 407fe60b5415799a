/*
 * Registers the speaking and settings key bindings with Forge and drives them every client tick.
 * Each binding gets its own key handler that only records down or up state by key code. A single
 * tick handler then calls func_74509_c on every binding at tick start, which is where SpeakingKey
 * and SettingsKey act. Neither key does anything until registry() has run.
 */
package com.github.norlarel.vvvoice.client.handlers;

import com.github.norlarel.vvvoice.client.keys.SettingsKey;
import com.github.norlarel.vvvoice.client.keys.SpeakingKey;

import cpw.mods.fml.client.registry.KeyBindingRegistry;
import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.registry.TickRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.input.Keyboard;

@SideOnly(Side.CLIENT)
public final class KeysHandler {

    /**
     * The bindings are static, so every KeysHandler instance shares these same two objects and
     * their state.
     */
    private static final KeyBinding speakingKey = new SpeakingKey(Keyboard.KEY_V);

    private static final KeyBinding settingsKey = new SettingsKey(Keyboard.KEY_P);

    private final List<KeyBinding> keys =
            Arrays.asList(
                    speakingKey,
                    settingsKey);

    public void registry() {
        for (final KeyBinding keyBinding : keys) {
            KeyBindingRegistry.registerKeyBinding(new KeyBindingRegistry.KeyHandler(new KeyBinding[]{keyBinding}) {
                @Override
                public void keyDown(EnumSet<TickType> types, KeyBinding kb, boolean tickEnd, boolean isRepeat) {
                    // This only sets the state for the binding's key code; acting on that state is
                    // left to the tick handler below.
                    KeyBinding.func_74510_a(kb.field_74512_d, true);
                }

                @Override
                public void keyUp(EnumSet<TickType> types, KeyBinding kb, boolean tickEnd) {
                    KeyBinding.func_74510_a(kb.field_74512_d, false);
                }

                @Override
                public EnumSet<TickType> ticks() {
                    return EnumSet.of(TickType.CLIENT);
                }

                @Override
                public String getLabel() {
                    return keyBinding.field_74515_c;
                }
            });
        }

        // This runs at tick start, so the state recorded by the handlers above is read once per
        // client tick.
        TickRegistry.registerTickHandler(new ITickHandler() {
            @Override
            public void tickStart(EnumSet<TickType> types, Object... tickData) {
                for (final KeyBinding keyBinding : keys) {
                    keyBinding.func_74509_c();
                }
            }

            @Override
            public void tickEnd(EnumSet<TickType> types, Object... tickData) {}

            @Override
            public EnumSet<TickType> ticks() {
                return EnumSet.of(TickType.CLIENT);
            }

            @Override
            public String getLabel() {
                return this.getClass().getName();
            }
        }, Side.CLIENT);
    }

    /**
     * Returns the same list the tick handler iterates, not a copy.
     */
    public List<KeyBinding> getKeys() {
        return keys;
    }
}
