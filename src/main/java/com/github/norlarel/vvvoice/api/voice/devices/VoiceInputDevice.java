package com.github.norlarel.vvvoice.api.voice.devices;

import com.github.norlarel.vvvoice.api.voice.VoiceDevices;
import com.github.norlarel.vvvoice.client.audio.VoiceEngine;
import com.github.norlarel.vvvoice.common.VvvoiceMod;

public final class VoiceInputDevice extends VoiceDevice {

    private boolean muted;
    private boolean banned;
    private boolean buttonSpeaking;

    @Override
    public void init() {
        VoiceEngine.get().setInputDevice(super.getDevice());
        // Gain is volume relative to the default 50: volume 100 gives 2.0, volume 0 gives 0.0.
        VoiceEngine.get().setInputGain((float) super.getVolume() / VoiceDevices.getDefaultInputVolume());
        VoiceEngine.get().setVoiceActivation(!buttonSpeaking);

        VoiceEngine.get().startMicrophone();

        // start muted when push-to-talk is used
        setMuted(buttonSpeaking);
    }

    /**
     * While banned, transmission is forced off and muted keeps its old value.
     */
    public void setMuted(final boolean value) {
        if (isBanned()) {
            VoiceEngine.get().setTransmitting(false);
            return;
        }

        VvvoiceMod.debug("Microphone muted %b", value);

        muted = value;
        VoiceEngine.get().setTransmitting(!value);
    }

    public void setBanned(final boolean value) {
        // A repeated value returns early, so setMuted is not reapplied.
        if (banned == value) {
            return;
        }

        VvvoiceMod.debug("Input device is banned %b", value);

        banned = value;
        // With banned already true, setMuted only stops transmitting. Lifting a ban mutes as init
        // does under push-to-talk, where the key decides on its next read, and else unmutes.
        setMuted(value || buttonSpeaking);
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isBanned() {
        return banned;
    }

    public boolean isButtonSpeaking() {
        return buttonSpeaking;
    }

    public void setButtonSpeaking(boolean buttonSpeaking) {
        this.buttonSpeaking = buttonSpeaking;
    }
}
