/*
 * On init, passes the chosen output device to the engine. It also computes the playback volume for
 * one participant from this device's volume, the participant's own input volume, the channel's
 * distance rules and the distance to that participant.
 */
package com.github.norlarel.vvvoice.api.voice.devices;

import com.github.norlarel.vvvoice.api.voice.VoiceDevices;
import com.github.norlarel.vvvoice.api.voice.channels.VoiceChannel;
import com.github.norlarel.vvvoice.api.voice.channels.data.DistanceData;
import com.github.norlarel.vvvoice.client.audio.VoiceEngine;
import com.github.norlarel.vvvoice.client.config.data.ClientParticipantData;

public final class VoiceOutputDevice extends VoiceDevice {

    @Override
    public void init() {
        VoiceEngine.get().setOutputDevice(super.getDevice());
    }

    public int getVolumeOfDistance(final VoiceChannel voiceChannel,
                                   final ClientParticipantData participant,
                                   final double distance,
                                   final boolean ignoreDistance,
                                   final boolean ignoreOutputVolume) {
        if (participant.isMuted()) {
            return 0;
        }

        // With ignoreOutputVolume the default of 50 is used in place of this device's volume.
        int outputVolume = ignoreOutputVolume
                ? VoiceDevices.getDefaultOutputVolume()
                : super.getVolume();
        int participantInputVolume = participant.getInputVolume();

        if (!voiceChannel.hasMaxDistance() || ignoreDistance) {
            // Multiplies the two volumes as percentages: output 50 and participant 100 give 0.5 *
            // 1.0 * 100 = 50.
            return (int) ((outputVolume / 100D)
                    * (participantInputVolume / 100D) * 100D);
        }

        DistanceData distanceData = voiceChannel.getDistanceData();
        // Volume lost per unit of distance, so that fade 1 loses all of it over max distance:
        // max 64, output 50, fade 1 gives 0.78125.
        double perDistance = (outputVolume / distanceData.getMaxDistance())
                * distanceData.getFadeIntensity();

        int volume;
        switch (distanceData.getMode()) {
            case LINEAR: {
                double maxDistance = distanceData.getMaxDistance();

                // Past the max distance, with max 64, output 50, fade 1 and distance 96, the loss
                // is (int)(0.78125 * 32) = 25, giving 25.
                volume = maxDistance > distance ? outputVolume :
                        Math.max(0, outputVolume - (int) (perDistance * (distance - maxDistance)));
                break;
            }
            default:
                // DEFAULT fades from distance 0: with max 32, output 50 and distance 16,
                // perDistance is 1.5625, the loss is 25 and the volume is 25, clamped at 0 beyond
                // the max.
                volume = Math.max(0, outputVolume - (int) (perDistance * distance));
                break;
        }
        // The distance volume is then scaled by the participant's input volume, so 25 and 80 give
        // 20.
        return (int) ((volume / 100D)
                * (participantInputVolume / 100D) * 100D);
    }
}
