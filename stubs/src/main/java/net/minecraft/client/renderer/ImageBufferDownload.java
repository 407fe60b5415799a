// Stand-in (stubs/) for Minecraft's ImageBufferDownload.
package net.minecraft.client.renderer;

public class ImageBufferDownload implements IImageBuffer {
}
