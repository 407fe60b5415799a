// Stand-in (stubs/) for Minecraft's IImageBuffer.
package net.minecraft.client.renderer;

public interface IImageBuffer {
}
