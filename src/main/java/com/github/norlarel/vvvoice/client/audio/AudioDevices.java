package com.github.norlarel.vvvoice.client.audio;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

/**
 * The Java Sound devices that voice can use, by mixer name; a null name is the system default.
 */
public final class AudioDevices {

    /** 48 kHz, 16-bit signed, mono, little-endian: the format Opus encodes and decodes. */
    public static final AudioFormat VOICE_FORMAT = new AudioFormat(48000f, 16, 1, true, false);

    /** 100 ms of audio. */
    private static final int LINE_BUFFER_BYTES = 9600;

    private AudioDevices() {
    }

    /** Mixers that can open a capture line of the voice format. */
    public static List<String> listInputDeviceNames() {
        return listDeviceNames(TargetDataLine.class);
    }

    /** Mixers that can open a playback line of the voice format. */
    public static List<String> listOutputDeviceNames() {
        return listDeviceNames(SourceDataLine.class);
    }

    /** An opened, not yet started, playback line. */
    public static SourceDataLine openOutputLine(String name) throws LineUnavailableException {
        SourceDataLine line = (SourceDataLine) getLine(SourceDataLine.class, name);
        line.open(VOICE_FORMAT, LINE_BUFFER_BYTES);
        return line;
    }

    /** An opened, not yet started, capture line. */
    public static TargetDataLine openInputLine(String name) throws LineUnavailableException {
        TargetDataLine line = (TargetDataLine) getLine(TargetDataLine.class, name);
        line.open(VOICE_FORMAT, LINE_BUFFER_BYTES);
        return line;
    }

    private static List<String> listDeviceNames(Class<? extends DataLine> type) {
        DataLine.Info info = new DataLine.Info(type, VOICE_FORMAT);
        List<String> names = new ArrayList<>();
        for (Mixer.Info mixer : AudioSystem.getMixerInfo()) {
            if (AudioSystem.getMixer(mixer).isLineSupported(info)) {
                names.add(mixer.getName());
            }
        }
        return names;
    }

    private static Line getLine(Class<? extends DataLine> type, String name) throws LineUnavailableException {
        DataLine.Info info = new DataLine.Info(type, VOICE_FORMAT);
        if (name == null) {
            return AudioSystem.getLine(info);
        }
        for (Mixer.Info mixer : AudioSystem.getMixerInfo()) {
            if (mixer.getName().equals(name)) {
                return AudioSystem.getMixer(mixer).getLine(info);
            }
        }
        throw new LineUnavailableException("No such device: " + name);
    }
}
