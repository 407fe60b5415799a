// Stand-in (stubs/) for FML's FMLLog: formats the message and writes it to standard error.
package cpw.mods.fml.common;

public class FMLLog {
    private static void log(String level, String format, Object... data) {
        System.err.println("[" + level + "] " + String.format(format, data));
    }

    public static void info(String format, Object... data) {
        log("INFO", format, data);
    }

    public static void fine(String format, Object... data) {
        log("FINE", format, data);
    }

    public static void warning(String format, Object... data) {
        log("WARNING", format, data);
    }

    public static void severe(String format, Object... data) {
        log("SEVERE", format, data);
    }
}
