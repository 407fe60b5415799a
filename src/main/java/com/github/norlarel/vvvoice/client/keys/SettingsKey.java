/*
 * Key binding, labelled from "keys.settings", that opens GuiSettings.
 */
package com.github.norlarel.vvvoice.client.keys;

import com.github.norlarel.vvvoice.client.gui.settings.GuiSettings;
import com.github.norlarel.vvvoice.client.utils.MinecraftUtils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.KeyBinding;

@SideOnly(Side.CLIENT)
public final class SettingsKey extends KeyBinding {
    public SettingsKey(int key) {
        super(I18n.func_135053_a("keys.settings"), key);
    }

    @Override
    public boolean func_74509_c() {
        // KeysHandler calls this every client tick. Each time the base check returns true, a fresh
        // GuiSettings is built and shown.
        if (super.func_74509_c()) {
            MinecraftUtils.displayGui(new GuiSettings());
            return true;
        } else
            return false;
    }
}
