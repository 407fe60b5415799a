// Stand-in (stubs/) for FML's TickRegistry: Main runs each client tick handler once a tick.
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.ITickHandler;
import cpw.mods.fml.relauncher.Side;

import java.util.ArrayList;
import java.util.List;

public class TickRegistry {
    private static final List<ITickHandler> handlers = new ArrayList<>();

    public static void registerTickHandler(ITickHandler handler, Side side) {
        handlers.add(handler);
    }

    /** One client tick (stand-in only). */
    public static void tick() {
        for (ITickHandler handler : handlers) {
            handler.tickStart(handler.ticks());
            handler.tickEnd(handler.ticks());
        }
    }
}
