/*
 * Carries the fade settings for a channel: a mode choosing how volume falls with distance, a fade
 * intensity scaling the loss rate, and a max distance where 0 means no limit. The shorter
 * constructors default the mode to DEFAULT and the fade intensity to 1.
 */
package com.github.norlarel.vvvoice.api.voice.channels.data;

import java.io.Serializable;

public final class DistanceData implements Serializable {

    private Mode mode;
    private double fadeIntensity;
    private double maxDistance;

    /**
     * Leaves mode null and both numbers at 0.
     */
    public DistanceData() {
    }

    public DistanceData(final double maxDistance) {
        this(Mode.DEFAULT, maxDistance);
    }

    public DistanceData(final Mode mode, final double maxDistance) {
        this(mode, 1D, maxDistance);
    }

    public DistanceData(final Mode mode, final double fadeIntensity, final double maxDistance) {
        this.mode = mode;
        this.fadeIntensity = fadeIntensity;
        this.maxDistance = maxDistance;
    }

    public Mode getMode() {
        return mode;
    }

    public double getFadeIntensity() {
        return fadeIntensity;
    }

    public double getMaxDistance() {
        return maxDistance;
    }

    public enum Mode {
        DEFAULT,
        LINEAR,
    }
}
