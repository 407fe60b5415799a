/*
 * Push-to-talk key binding. Each client tick it reads the raw key or mouse state and sets the
 * VoiceDevices mute flag from that state and from the input device's mode.
 */
package com.github.norlarel.vvvoice.client.keys;

import com.github.norlarel.vvvoice.api.voice.VoiceDevices;
import com.github.norlarel.vvvoice.api.voice.devices.VoiceInputDevice;
import com.github.norlarel.vvvoice.common.VvvoiceMod;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

@SideOnly(Side.CLIENT)
public final class SpeakingKey extends KeyBinding {

    public SpeakingKey(int key) {
        super(I18n.func_135053_a("keys.talk"), key);
    }

    /**
     * Reads the current key state and updates the microphone mute state from it.
     *
     * @return whether the key is held down
     */
    @Override
    public boolean func_74509_c() {
        // Reads the hardware state directly rather than through super, so the result is true on
        // every tick the key is held.
        boolean pressed = isDown(field_74512_d);

        VoiceInputDevice voiceInputDevice = VoiceDevices.getInputDevice();

        // A banned device is forced muted whatever the key state. When the device is not in
        // button-speaking mode, the mute flag is left untouched.
        if (voiceInputDevice.isBanned()) {
            VoiceDevices.setMuted(true);
        } else if (voiceInputDevice.isButtonSpeaking()) {
            VoiceDevices.setMuted(!pressed);
        }

        return pressed;
    }

    private static boolean isDown(int keyCode) {
        try {
            // Negative codes are mouse buttons offset by 100, so -100 is button 0. Any exception
            // counts as not pressed.
            return keyCode < 0 ? Mouse.isButtonDown(keyCode + 100) : Keyboard.isKeyDown(keyCode);
        } catch (Exception ex) {
            VvvoiceMod.warning("Couldn't read voice chat key state (keyCode=%d): %s", keyCode, ex);
            return false;
        }
    }
}
