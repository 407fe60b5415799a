/*
 * Holds one voice participant's client-side state: a player string, a mute flag and an input
 * volume, plus speaking and in-radius flags. Those two flags are marked transient, so Java
 * serialization, and any serializer that honours transient, leaves them out. Their setters return
 * this so calls can be chained; the other setters return nothing.
 */
package com.github.norlarel.vvvoice.client.config.data;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public final class ClientParticipantData {

    private String player;

    private boolean muted;
    private int inputVolume;

    private transient boolean speaking;
    private transient boolean inRadius;

    /**
     * muted, speaking and inRadius all start false until a setter changes them.
     */
    public ClientParticipantData(String player, int inputVolume) {
        this.player = player;
        this.inputVolume = inputVolume;
    }

    /**
     * Returns this so a caller can set speaking and in-radius in one chained expression.
     */
    public ClientParticipantData setSpeaking(boolean speaking) {
        this.speaking = speaking;
        return this;
    }

    public ClientParticipantData setInRadius(boolean inRadius) {
        this.inRadius = inRadius;
        return this;
    }

    public String getPlayer() {
        return player;
    }

    public boolean isMuted() {
        return muted;
    }

    public int getInputVolume() {
        return inputVolume;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean isInRadius() {
        return inRadius;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setInputVolume(int inputVolume) {
        this.inputVolume = inputVolume;
    }
}
