// Stand-in (stubs/) for FML's LanguageRegistry: keeps the strings of each language; I18n reads
// en_US.
package cpw.mods.fml.common.registry;

import java.util.HashMap;
import java.util.Map;

public class LanguageRegistry {
    private static final LanguageRegistry INSTANCE = new LanguageRegistry();
    private final Map<String, Map<String, String>> strings = new HashMap<>();

    public static LanguageRegistry instance() {
        return INSTANCE;
    }

    public void addStringLocalization(String key, String lang, String value) {
        strings.computeIfAbsent(lang, k -> new HashMap<>()).put(key, value);
    }

    /** The en_US string, or the key itself when there is none (stand-in only). */
    public String translate(String key) {
        return strings.getOrDefault("en_US", new HashMap<>()).getOrDefault(key, key);
    }
}
