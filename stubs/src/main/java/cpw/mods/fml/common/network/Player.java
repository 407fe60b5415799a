// Stand-in (stubs/) for FML's Player marker.
package cpw.mods.fml.common.network;

public interface Player {
}
