/*
 * Declares the side-specific hooks a proxy subclass must supply: the three mod-loading stages
 * (pre-init, init, post-init), the three server lifecycle events (starting, started, stopping),
 * and three ways to deliver a VoicePacket. A packet can go to the server, to one given player, or
 * to every connected client.
 */
package com.github.norlarel.vvvoice.common.proxy;

import com.github.norlarel.vvvoice.common.packet.base.VoicePacket;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartedEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;

import net.minecraft.entity.player.EntityPlayerMP;

public abstract class CommonProxy {

    public abstract void preInit(FMLPreInitializationEvent event);

    public abstract void init(FMLInitializationEvent event);

    public abstract void postInit(FMLPostInitializationEvent event);

    public abstract void sendPacketToServer(VoicePacket voicePacket);

    /**
     * The target player is named explicitly, unlike sendPacketToAllClients, which leaves the set
     * of recipients to the implementation.
     */
    public abstract void sendPacketToClient(VoicePacket voicePacket, EntityPlayerMP player);

    public abstract void sendPacketToAllClients(VoicePacket voicePacket);

    public abstract void serverStarting(FMLServerStartingEvent event);

    public abstract void serverStarted(FMLServerStartedEvent event);

    public abstract void serverStopping(FMLServerStoppingEvent event);
}
