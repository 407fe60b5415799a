// Stand-in (stubs/) for FML's FMLServerStartedEvent.
package cpw.mods.fml.common.event;

public class FMLServerStartedEvent {
}
