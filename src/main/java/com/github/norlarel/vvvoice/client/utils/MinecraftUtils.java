/*
 * Static helpers over the Minecraft client: getting the game instance, player, settings and GUI,
 * binding textures, drawing a textured quad, posting chat lines, and finding or downloading player
 * head textures. Most helpers go through getMinecraft, and several return null, a fallback or
 * nothing when no player or world is loaded. getHeadTexture and getDownloadImageSkin work
 * together, falling back to a skin downloaded from the configured URL template when nothing is
 * loaded at the vanilla location.
 */
package com.github.norlarel.vvvoice.client.utils;

import com.github.norlarel.vvvoice.api.Configs;
import com.github.norlarel.vvvoice.common.VvvoiceMod;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.IImageBuffer;
import net.minecraft.client.renderer.ImageBufferDownload;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.ThreadDownloadImageData;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StringUtils;

@SideOnly(Side.CLIENT)
public final class MinecraftUtils {

    private MinecraftUtils() {
    }

    public static Minecraft getMinecraft() {
        return Minecraft.func_71410_x();
    }

    public static String getUsername() {
        return getMinecraft().func_110432_I().func_111285_a();
    }

    public static EntityClientPlayerMP getClientPlayer() {
        return getMinecraft().field_71439_g;
    }

    public static boolean inWorld() {
        EntityClientPlayerMP clientPlayerMP = getClientPlayer();
        // True only when both the client player and its field_70170_p are non-null.
        return clientPlayerMP != null && clientPlayerMP.field_70170_p != null;
    }

    public static GameSettings getGameSettings() {
        return getMinecraft().field_71474_y;
    }

    public static GuiIngame getGuiIngame(){
        return getMinecraft().field_71456_v;
    }

    public static ResourceLocation getHeadTexture(String login) {
        TextureManager textureManager = Minecraft.func_71410_x().func_110434_K();
        ResourceLocation vanilla = AbstractClientPlayer.func_110311_f(login);
        // If the texture manager already holds something for the vanilla location, that location
        // is returned and nothing is downloaded.
        if (textureManager.func_110581_b(vanilla) != null)
            return vanilla;
        // Otherwise a mod-owned location is built from the login passed through
        // StringUtils.func_76338_a and lowercased, so logins that differ only in case share one
        // texture.
        ResourceLocation own = new ResourceLocation(VvvoiceMod.getModId(), "heads/" + StringUtils.func_76338_a(login).toLowerCase());
        // The download is registered only the first time; later calls find the location already
        // present and just return it.
        if (textureManager.func_110581_b(own) == null)
            getDownloadImageSkin(own, login);
        return own;
    }

    public static void displayGui(GuiScreen guiScreen) {
        Minecraft.func_71410_x().func_71373_a(guiScreen);
    }

    public static ScaledResolution getScaledResolution() {
        Minecraft minecraft = getMinecraft();
        return new ScaledResolution(minecraft.field_71474_y, minecraft.field_71443_c, minecraft.field_71440_d);
    }

    public static void bindTexture(String path) {
        bindTexture(VvvoiceMod.getModId(), path);
    }

    public static void bindTexture(String id, String path) {
        bindTexture(new ResourceLocation(id, path));
    }

    public static void bindTexture(ResourceLocation resourceLocation) {
        getMinecraft().func_110434_K().func_110577_a(resourceLocation);
    }

    public static double getDistance(String world, double x, double y, double z) {
        EntityClientPlayerMP entityPlayer = Minecraft.func_71410_x().field_71439_g;
        if (entityPlayer != null && entityPlayer.field_70170_p != null) {
            return entityPlayer.func_70011_f(x, y, z);
        } else {
            // With no player or world the distance is Integer.MAX_VALUE, so it compares as farther
            // than any real range.
            return Integer.MAX_VALUE;
        }
    }

    public static void drawTexture(int x, int y, int u, int v, int width, int height, float txWidth, float txHeight) {
        // Pixel coordinates are divided by the texture size to get 0..1 texture coordinates; for
        // example u=16 and width=16 on a 256-wide texture give u from 0.0625 to 0.125.
        float uScale = 1f / txWidth;
        float vScale = 1f / txHeight;
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        // Vertices go bottom-left, bottom-right, top-right, top-left in screen space, where y
        // grows downward, each paired with the matching corner of the source rectangle.
        tessellator.func_78374_a(x, y + height, 0, u * uScale, (v + height) * vScale);
        tessellator.func_78374_a(x + width, y + height, 0, (u + width) * uScale, (v + height) * vScale);
        tessellator.func_78374_a(x + width, y, 0, (u + width) * uScale, v * vScale);
        tessellator.func_78374_a(x, y, 0, u * uScale, v * vScale);
        tessellator.func_78381_a();
    }

    public static void addMessageChat(String message) {
        EntityClientPlayerMP clientPlayerMP = getClientPlayer();
        // The message is dropped without notice when no client player exists.
        if (clientPlayerMP != null)
            clientPlayerMP.func_71035_c(message);
    }

    public static ThreadDownloadImageData getDownloadImageSkin(ResourceLocation resourceLocation, String username) {
        // The configured template is a String.format pattern filled with the processed username.
        String skinUrl = String.format(Configs.getVvvoiceConfig().getData().getSkinUrlTemplate(), StringUtils.func_76338_a(username));
        // steve.png is passed as the fallback image for the download.
        return getDownloadImage(resourceLocation, skinUrl, new ResourceLocation("textures/entity/steve.png"), new ImageBufferDownload());
    }

    private static ThreadDownloadImageData getDownloadImage(final ResourceLocation resourceLocation, final String url, final ResourceLocation fallback, final IImageBuffer imageBuffer) {
        TextureManager textureManager = Minecraft.func_71410_x().func_110434_K();
        ThreadDownloadImageData threadDownloadImageData = new ThreadDownloadImageData(url, fallback, imageBuffer);
        // Registering under the given location lets later lookups of it, such as the check in
        // getHeadTexture, find this download.
        textureManager.func_110579_a(resourceLocation, threadDownloadImageData);
        return threadDownloadImageData;
    }

}
