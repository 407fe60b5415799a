/*
 * Client-side proxy that hooks the voice mod into the game's loading stages. preInit registers a
 * shutdown hook, loads bundled .lang strings, registers keys, builds the three client configs in
 * the client directory and subscribes the render, connection and overlay handlers. postInit
 * records the available audio input and output devices in the devices config and then opens the
 * chosen devices. Packets go to the server through PacketDispatcher, while the client-sending and
 * server-lifecycle methods do nothing here. preInit must run after VvvoiceMod has set its
 * directory, which VvvoiceMod.preInit does before it delegates.
 */
package com.github.norlarel.vvvoice.client.proxy;

import com.github.norlarel.vvvoice.api.Configs;
import com.github.norlarel.vvvoice.api.voice.VoiceChannels;
import com.github.norlarel.vvvoice.api.voice.VoiceDevices;
import com.github.norlarel.vvvoice.client.audio.AudioDevices;
import com.github.norlarel.vvvoice.client.audio.VoiceEngine;
import com.github.norlarel.vvvoice.client.config.ClientConfig;
import com.github.norlarel.vvvoice.client.config.ClientDevicesConfig;
import com.github.norlarel.vvvoice.client.config.ClientParticipantsConfig;
import com.github.norlarel.vvvoice.client.handlers.ConnectionHandler;
import com.github.norlarel.vvvoice.client.handlers.KeysHandler;
import com.github.norlarel.vvvoice.client.handlers.RenderVoiceHandler;
import com.github.norlarel.vvvoice.common.VvvoiceMod;
import com.github.norlarel.vvvoice.common.packet.base.VoicePacket;
import com.github.norlarel.vvvoice.common.proxy.CommonProxy;
import com.github.norlarel.vvvoice.handlers.OverlayHandler;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartedEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;
import cpw.mods.fml.common.network.PacketDispatcher;
import cpw.mods.fml.common.registry.LanguageRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.common.MinecraftForge;

@SideOnly(Side.CLIENT)
public final class ClientProxy extends CommonProxy {
    /**
     * Created with the proxy and returned by getKeysHandler; preInit registers its keys once.
     */
    private final KeysHandler keysHandler = new KeysHandler();

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        // Runs at JVM exit, so channels are left and the voice engine is reset even when the game
        // closes without a normal disconnect.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            VoiceChannels.leaves();
            VoiceEngine.get().reset();
        }));

        loadLanguages();
        VvvoiceMod.info("Registering keys...");
        keysHandler.registry();

        // Resolves to the clients subfolder on this side; it depends on VvvoiceMod.preInit having
        // set the base directory first.
        Path directory = VvvoiceMod.getDirectory();
        Configs.setClientConfig(new ClientConfig(directory));
        Configs.setClientDevicesConfig(new ClientDevicesConfig(directory));
        Configs.setClientParticipantsConfig(new ClientParticipantsConfig(directory));

        MinecraftForge.EVENT_BUS.register(new RenderVoiceHandler());
        MinecraftForge.EVENT_BUS.register(new ConnectionHandler());

        MinecraftForge.EVENT_BUS.register(new OverlayHandler());

        // Runs only after the participants config exists, and clears its data at each start.
        Configs.getClientParticipantsConfig().getData().reset();
    }

    @Override
    public void init(FMLInitializationEvent event) {

    }

    @Override
    public void postInit(FMLPostInitializationEvent event) {
        ClientDevicesConfig.Data devicesConfigData = Configs.getClientDevicesConfig().getData();
        ArrayList<String> inputs = new ArrayList<>(AudioDevices.listInputDeviceNames());
        // The comparator returns -1 whenever its left argument equals the default device name
        // ignoring case and 0 otherwise, which pulls that entry toward the front; because
        // List.sort is stable, the other names keep their listed order.
        inputs.sort((a, b) -> a.equalsIgnoreCase("Default System Device") ? -1 : 0);
        // setInputs returns the data object, so the list is stored and written to disk in one
        // chain.
        devicesConfigData.setInputs(inputs).save();

        ArrayList<String> outputs = new ArrayList<>(AudioDevices.listOutputDeviceNames());
        outputs.sort((a, b) -> a.equalsIgnoreCase("Default System Device") ? -1 : 0);
        devicesConfigData.setOutputs(outputs).save();

        VoiceDevices.initInputDevice();
        VoiceDevices.initOutputDevice();
    }

    @Override
    public void sendPacketToServer(VoicePacket packet) {
        PacketDispatcher.sendPacketToServer(packet.getPacket());
    }

    @Override
    public void sendPacketToClient(VoicePacket packet, EntityPlayerMP playerMP) {

    }

    @Override
    public void sendPacketToAllClients(VoicePacket packet) {

    }

    @Override
    public void serverStarting(FMLServerStartingEvent event) {

    }

    @Override
    public void serverStarted(FMLServerStartedEvent event) {

    }

    @Override
    public void serverStopping(FMLServerStoppingEvent event) {

    }

    public KeysHandler getKeysHandler() {
        return keysHandler;
    }

    private void loadLanguages() {
        loadLanguage("en_US");
        loadLanguage("ru_RU");
    }

    private void loadLanguage(String lang) {
        // Language files are classpath resources; a missing file makes getResourceAsStream return
        // null, and that language is skipped with no warning.
        InputStream in = ClientProxy.class.getResourceAsStream("/assets/vvvoice/lang/" + lang + ".lang");
        if (in == null)
            return;
        // Try-with-resources closes the reader and its underlying stream even when reading fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.charAt(0) == '#')
                    continue;

                // Splits on the first '=', so 'a=b=c' gives key 'a' and value 'b=c'; a line with
                // no '=' (sep -1) or starting with '=' (sep 0) is skipped.
                int sep = line.indexOf('=');
                if (sep <= 0)
                    continue;

                LanguageRegistry.instance().addStringLocalization(
                        line.substring(0, sep),
                        lang,
                        line.substring(sep + 1)
                );
            }
        } catch (IOException e) {
            // A read failure stops this language partway, and any keys already added stay
            // registered.
            VvvoiceMod.warning("Couldn't read %s.lang: %s", lang, e);
        }
    }

}
