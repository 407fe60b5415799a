// Stand-in (stubs/) for Minecraft's TextureManager: keeps what is loaded and which texture is
// bound; a skin download registered is printed as "texture LOCATION URL".
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.ThreadDownloadImageData;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, Object> textures = new HashMap<>();
    public ResourceLocation bound;

    public void func_110577_a(ResourceLocation location) {
        bound = location;
    }

    public boolean func_110579_a(ResourceLocation location, Object texture) {
        textures.put(location, texture);
        if (texture instanceof ThreadDownloadImageData) {
            Main.print("texture " + location + " " + ((ThreadDownloadImageData) texture).url);
        }
        return true;
    }

    public Object func_110581_b(ResourceLocation location) {
        return textures.get(location);
    }
}
