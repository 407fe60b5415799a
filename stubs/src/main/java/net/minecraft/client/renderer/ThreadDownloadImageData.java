// Stand-in (stubs/) for Minecraft's ThreadDownloadImageData: keeps its URL and downloads nothing
// (there is no network here).
package net.minecraft.client.renderer;

import net.minecraft.util.ResourceLocation;

public class ThreadDownloadImageData {
    public final String url;

    public ThreadDownloadImageData(String url, ResourceLocation fallback, IImageBuffer imageBuffer) {
        this.url = url;
    }
}
