/*
 * Mod entry point loaded by FML: it sets up the shared config directory and the global config,
 * then forwards each lifecycle event it handles to the side-specific proxy. FML fills the proxy
 * field with CommonProxy on a server and ClientProxy on a client. The class also provides
 * level-gated logging through FMLLog with a fixed prefix. preInit must set the directory before
 * the proxy's preInit runs, because the proxy reads getDirectory.
 */
package com.github.norlarel.vvvoice.common;

import com.github.norlarel.vvvoice.api.Configs;
import com.github.norlarel.vvvoice.common.config.VvvoiceConfig;
import com.github.norlarel.vvvoice.common.packet.handlers.PacketHandler;
import com.github.norlarel.vvvoice.common.proxy.CommonProxy;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.FMLLog;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;
import cpw.mods.fml.common.network.NetworkMod;
import cpw.mods.fml.relauncher.Side;

import java.nio.file.Path;

@Mod(modid = VvvoiceMod.modId, name = VvvoiceMod.modName, version = VvvoiceMod.version)
@NetworkMod(channels = {"vvvoicesrv"}, packetHandler = PacketHandler.class)
public final class VvvoiceMod {
    public static final String modName = "VVVoice";
    public static final String modId = "vvvoice";
    public static final String version = "1.6.4-1.0";
    // Read once when the class loads; getDirectory uses it to pick the per-side subfolder.
    public static final Side side = FMLCommonHandler.instance().getSide();
    // Info and debug output are off and warnings are on; error ignores these flags and always
    // logs.
    private static final boolean infoEnabled = false;
    private static final boolean debugEnabled = false;
    private static final boolean warningEnabled = true;

    @SidedProxy(
            serverSide = "com.github.norlarel.vvvoice.common.proxy.CommonProxy",
            clientSide = "com.github.norlarel.vvvoice.client.proxy.ClientProxy"
    )
    public static CommonProxy proxy;

    // Null until preInit runs, so calling getDirectory earlier throws a NullPointerException.
    private static Path directory;

    public static Path getDirectory() {
        // Example: with a config folder C, the client gets C/vvvoice/clients and a server gets
        // C/vvvoice/servers.
        return side.isClient() ? directory.resolve("clients") : directory.resolve("servers");
    }

    @Mod.EventHandler
    public void preInit(final FMLPreInitializationEvent event) {
        directory = event.getModConfigurationDirectory().toPath().resolve("vvvoice");
        // The global config is created in the base vvvoice folder rather than in the per-side one.
        Configs.setVvvoiceConfig(new VvvoiceConfig(directory));
        proxy.preInit(event);
    }

    @Mod.EventHandler
    public void init(final FMLInitializationEvent event) {
        proxy.init(event);
    }

    @Mod.EventHandler
    public void postInit(final FMLPostInitializationEvent event) {
        proxy.postInit(event);
    }

    @Mod.EventHandler
    public void serverStarting(final FMLServerStartingEvent event) {
        proxy.serverStarting(event);
    }

    @Mod.EventHandler
    public void serverStopping(final FMLServerStoppingEvent event) {
        proxy.serverStopping(event);
    }

    public static void info(final String message, final Object... args) {
        if (infoEnabled)
            FMLLog.info("[VVVoice]  " + message, args);
    }

    public static void debug(final String message, final Object... args) {
        if (debugEnabled)
            FMLLog.fine("[VVVoice] " + message, args);
    }

    public static void warning(final String message, final Object... args) {
        if (warningEnabled)
            FMLLog.warning("[VVVoice] " + message, args);
    }

    public static void error(final String message, final Object... args) {
        FMLLog.severe("[VVVoice] " + message, args);
    }

    public static String getModId() {
        return modId;
    }

    public static CommonProxy getProxy() {
        return proxy;
    }

}
