// Stand-in (stubs/) for Minecraft's I18n: the en_US strings of LanguageRegistry.
package net.minecraft.client.resources;

import cpw.mods.fml.common.registry.LanguageRegistry;

public class I18n {
    public static String func_135053_a(String key) {
        return LanguageRegistry.instance().translate(key);
    }

    public static String func_135052_a(String key, Object... params) {
        return String.format(func_135053_a(key), params);
    }
}
