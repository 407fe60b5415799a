// Stand-in (stubs/) for the Minecraft client: a window of 854x480 that shows nothing. Opening a
// screen posts a GuiOpenEvent, opens what the event holds then and prints "screen NAME".
package net.minecraft.client;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.Session;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Unlike the real client, opening a screen here ignores a canceled GuiOpenEvent, calls no close
 * hook on the old screen and never swaps a null screen for the main menu without a world.
 */
public class Minecraft {
    private static Minecraft instance;

    public EntityClientPlayerMP field_71439_g;
    public final GameSettings field_71474_y = new GameSettings();
    public final GuiIngame field_71456_v = new GuiIngame();
    public final FontRenderer field_71466_p = new FontRenderer();
    public int field_71443_c = 854;
    public int field_71440_d = 480;
    /** The open screen, or null. */
    public GuiScreen currentScreen;
    private final Session session;
    private final TextureManager textureManager = new TextureManager();

    public Minecraft(Session session) {
        this.session = session;
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    public Session func_110432_I() {
        return session;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public void func_71373_a(GuiScreen screen) {
        GuiOpenEvent event = new GuiOpenEvent(screen);
        MinecraftForge.EVENT_BUS.post(event);
        currentScreen = event.gui;
        Main.print("screen " + (currentScreen == null ? "none" : currentScreen.getClass().getSimpleName()));
        if (currentScreen != null) {
            ScaledResolution resolution = new ScaledResolution(field_71474_y, field_71443_c, field_71440_d);
            currentScreen.func_73872_a(this, resolution.func_78326_a(), resolution.func_78328_b());
        }
    }
}
