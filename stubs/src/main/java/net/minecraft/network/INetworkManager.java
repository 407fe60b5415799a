// Stand-in (stubs/) for Minecraft's INetworkManager.
package net.minecraft.network;

public interface INetworkManager {
}
