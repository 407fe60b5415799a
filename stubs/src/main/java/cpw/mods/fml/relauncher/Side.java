// Stand-in (stubs/) for FML's Side: the stand-in game always runs the client.
package cpw.mods.fml.relauncher;

public enum Side {
    CLIENT;

    public boolean isClient() {
        return this == CLIENT;
    }
}
