/*
 * Starts the game with the mod inside this JVM, keeps every line it prints, and feeds its
 * microphone FIFO from a queue on a paced thread. Tests reach it only through commands and printed
 * lines. mark records a position, since copies what came after it, and await polls since until
 * enough lines match. The helpers also make and measure audio, build hex payloads for the recv
 * command, and list the speaker files. Own runs a second game as a child process, driven through
 * its stdin and read back from its console file.
 */
package com.github.norlarel.vvvoice;

import static org.junit.Assert.fail;

import com.github.norlarel.vvvoice.common.VvvoiceMod;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusDecoder;
import io.github.jaredmdobson.concentus.OpusEncoder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.client.main.Main;

/**
 * The game of stubs/ with the mod, started once for all tests as the README starts it, driven by
 * its console commands. The microphone FIFO gets 20 ms of audio every 20 ms: what the tests queue,
 * else silence.
 */
public final class Game {
    /**
     * Deleted and recreated by start, so each run begins with a fresh config.
     */
    public static final File DIR = new File("target/game");
    /**
     * Samples in one 20 ms frame at 48 kHz.
     */
    public static final int FRAME = 960;

    /**
     * Grows for the whole run. Marks are indexes into it and stay valid because lines are only
     * ever added.
     */
    private static final List<String> output = Collections.synchronizedList(new ArrayList<>());
    private static final LinkedBlockingQueue<byte[]> mic = new LinkedBlockingQueue<>();
    /**
     * Guarded by start being synchronized, so a second call returns before touching anything.
     */
    private static boolean started;

    private Game() {
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        File config = new File(DIR, "config/vvvoice");
        deleteTree(DIR);
        config.mkdirs();
        Files.write(new File(config, "vvvoice.json").toPath(),
                "{\"skinUrlTemplate\": \"http://skins.minecraft.net/MinecraftSkins/%s.png\"}".getBytes(StandardCharsets.UTF_8));
        // Removes speaker files left by earlier runs, so speakerFiles lists only this run's lines.
        for (File file : speakerFiles()) {
            file.delete();
        }
        // VVVOICE_MIC must be set. new File(null) throws NullPointerException.
        File fifo = new File(System.getenv("VVVOICE_MIC"));
        fifo.delete();
        // Needs the mkfifo command, and waitFor blocks until the FIFO exists.
        new ProcessBuilder("mkfifo", fifo.getPath()).inheritIO().start().waitFor();
        RandomAccessFile writer = new RandomAccessFile(fifo, "rw");
        Thread feeder = new Thread(() -> feed(writer), "test microphone");
        feeder.setDaemon(true);
        feeder.start();
        // Only println(String) is overridden, so each such line lands in output. Other print
        // methods write to a byte buffer that nothing reads.
        Main.out = new PrintStream(new ByteArrayOutputStream()) {
            @Override
            public void println(String line) {
                output.add(line);
            }
        };
        Main.start("Steve", DIR, VvvoiceMod.class.getName());
    }

    private static void feed(RandomAccessFile fifo) {
        byte[] silence = new byte[FRAME * 2];
        // The deadline advances by 20 ms each frame instead of sleeping a fixed time, so time
        // spent writing doesn't add up. When behind, the sleep is 0 until the feeder catches up.
        long next = System.nanoTime();
        try {
            while (true) {
                byte[] frame = mic.poll();
                // Silence fills every period the queue is empty, so the game's reads never wait on
                // the test.
                fifo.write(frame == null ? silence : frame);
                next += 20_000_000L;
                Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000L));
            }
        } catch (IOException | InterruptedException e) {
            // Any write or sleep failure ends the feeder thread, and the microphone then gets no
            // more audio.
            throw new IllegalStateException(e);
        }
    }

    /** Queues audio for the microphone, 20 ms a frame. */
    public static void queue(short[] samples) {
        byte[] bytes = pcm(samples);
        // copyOfRange pads past the end with zeros, so a trailing partial frame becomes a full
        // frame ending in silence. For example, 1000 samples make 2000 bytes: one full frame, then
        // 80 bytes of audio and 1840 of zeros.
        for (int i = 0; i < bytes.length; i += FRAME * 2) {
            mic.add(Arrays.copyOfRange(bytes, i, i + FRAME * 2));
        }
    }

    /** Queues audio for the microphone; returns when all that is queued has been read. */
    public static void speak(short[] samples) throws InterruptedException {
        queue(samples);
        // The queue empties when the feeder has polled the last frame. The extra 60 ms, three
        // feeder periods, leaves time after that frame is written.
        while (!mic.isEmpty()) {
            Thread.sleep(5);
        }
        Thread.sleep(60);
    }

    public static int mark() {
        return output.size();
    }

    public static List<String> since(int mark) {
        // A subList of a synchronized list must be copied while holding the list's lock.
        synchronized (output) {
            return new ArrayList<>(output.subList(mark, output.size()));
        }
    }

    /** Runs console commands and returns what they printed. */
    public static List<String> run(String... commands) {
        // Returns only lines printed by the time the last command returns.
        int mark = mark();
        for (String command : commands) {
            Main.command(command);
        }
        return since(mark);
    }

    /** Waits for count lines since mark that match, and returns those lines. */
    public static List<String> await(int mark, Predicate<String> match, int count) throws Exception {
        return await(() -> since(mark), match, count);
    }

    /** What a game has printed so far. */
    private interface Printed {
        List<String> lines() throws IOException;
    }

    private static List<String> await(Printed printed, Predicate<String> match, int count) throws Exception {
        // 500 polls 10 ms apart, about five seconds. It returns every matching line, which can be
        // more than count.
        for (int i = 0; i < 500; i++) {
            List<String> lines = printed.lines().stream().filter(match).collect(Collectors.toList());
            if (lines.size() >= count) {
                return lines;
            }
            Thread.sleep(10);
        }
        // fail throws AssertionError, so the return below is never reached.
        fail("expected " + count + " lines, got: " + printed.lines());
        return null;
    }

    /** The texts a frame drew, without positions. */
    public static List<String> texts(List<String> lines) {
        // The limit of 4 keeps spaces inside the text: "text 10 20 Hello world" gives "Hello
        // world".
        return lines.stream().filter(l -> l.startsWith("text "))
                .map(l -> l.split(" ", 4)[3]).collect(Collectors.toList());
    }

    public static short[] tone(double hz, int amplitude, int frames) {
        // frames * 960 samples. The value is the sine scaled by amplitude and truncated toward
        // zero by the short cast.
        short[] samples = new short[frames * FRAME];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) (Math.sin(2 * Math.PI * hz * i / 48000) * amplitude);
        }
        return samples;
    }

    public static byte[] pcm(short[] samples) {
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            // Little-endian, low byte first, as samples reads it back.
            bytes[2 * i] = (byte) samples[i];
            bytes[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        return bytes;
    }

    public static short[] samples(byte[] bytes) {
        short[] samples = new short[bytes.length / 2];
        for (int i = 0; i < samples.length; i++) {
            // The & 0xff stops the low byte from sign-extending, while the shifted high byte
            // carries the sign. Bytes 0xFF 0xFF give -1.
            samples[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
        }
        return samples;
    }

    public static double rms(short[] samples, int from, int to) {
        double sum = 0;
        for (int i = from; i < to; i++) {
            sum += (double) samples[i] * samples[i];
        }
        // Dividing by at least 1 makes an empty range give 0 instead of NaN.
        return Math.sqrt(sum / Math.max(1, to - from));
    }

    /** The share of the signal's power at hz, taken in 50 ms windows: 1 for a pure tone. */
    public static double purity(short[] samples, double hz) {
        double tone = 0;
        double power = 0;
        // Windows of 2400 samples, and a trailing partial window is ignored. 440 Hz fits exactly
        // 22 cycles in a window and 1000 Hz fits 50.
        for (int from = 0; from + 2400 <= samples.length; from += 2400) {
            double re = 0;
            double im = 0;
            for (int i = from; i < from + 2400; i++) {
                re += samples[i] * Math.cos(2 * Math.PI * hz * i / 48000);
                im += samples[i] * Math.sin(2 * Math.PI * hz * i / 48000);
                power += (double) samples[i] * samples[i];
            }
            // For a sine of amplitude A filling whole cycles, re and im combine to A * 2400 / 2,
            // so this adds A² * 1200. That equals the window's summed power, which gives a ratio
            // of 1. Silence, or fewer than 2400 samples, gives 0 / 0, which is NaN and fails every
            // > check.
            tone += 2 * (re * re + im * im) / 2400;
        }
        return tone / power;
    }

    /** Each frame Opus-encoded, as the client sends it. */
    public static List<byte[]> encode(short[] samples) throws Exception {
        // Any trailing samples short of a full frame are not encoded.
        OpusEncoder encoder = new OpusEncoder(48000, 1, OpusApplication.OPUS_APPLICATION_VOIP);
        List<byte[]> frames = new ArrayList<>();
        byte[] packet = new byte[512];
        for (int i = 0; i + FRAME <= samples.length; i += FRAME) {
            int length = encoder.encode(samples, i, FRAME, packet, 0, packet.length);
            frames.add(Arrays.copyOf(packet, length));
        }
        return frames;
    }

    public static short[] decode(List<byte[]> frames) throws Exception {
        // One decoder for all frames keeps its state from frame to frame, as a receiver's would.
        OpusDecoder decoder = new OpusDecoder(48000, 1);
        short[] samples = new short[frames.size() * FRAME];
        for (int i = 0; i < frames.size(); i++) {
            decoder.decode(frames.get(i), 0, frames.get(i).length, samples, i * FRAME, FRAME, false);
        }
        return samples;
    }

    /** The speaker files of the playback lines opened so far. */
    public static List<File> speakerFiles() {
        // VVVOICE_SPEAKER must be set. Every file in its folder whose name starts with its name
        // counts as a speaker file.
        File speaker = new File(System.getenv("VVVOICE_SPEAKER"));
        File[] files = speaker.getAbsoluteFile().getParentFile()
                .listFiles((dir, name) -> name.startsWith(speaker.getName()));
        // listFiles returns null when the folder is missing, which gives an empty list.
        List<File> list = new ArrayList<>(files == null ? Collections.emptyList() : Arrays.asList(files));
        // Sorted by path so repeated listings compare in a stable order.
        Collections.sort(list);
        return list;
    }

    /** Payloads from the server, as hex for the recv command. */
    public interface Payload {
        void write(DataOutputStream out) throws IOException;
    }

    public static String hex(Payload payload) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        payload.write(new DataOutputStream(bytes));
        return Main.hex(bytes.toByteArray());
    }

    /**
     * DataOutputStream writes big-endian, so the order and widths of these fields must match what
     * the client reads.
     */
    public static String channelInfo(int type, boolean dead, int mode, double fade, double max) throws IOException {
        return "recv " + hex(out -> {
            out.writeShort(0);
            out.writeByte(type);
            out.writeBoolean(dead);
            out.writeByte(mode);
            out.writeDouble(fade);
            out.writeDouble(max);
        });
    }

    public static String relay(int type, String sender, byte[] frame) throws IOException {
        return "recv " + hex(out -> {
            out.writeShort(3);
            out.writeByte(type);
            out.writeUTF(sender);
            // A null frame is written as the flag alone, with no length or data.
            out.writeBoolean(frame == null);
            if (frame != null) {
                out.writeShort(frame.length);
                out.write(frame);
            }
        });
    }

    public static String mute(boolean muted) throws IOException {
        return "recv " + hex(out -> {
            out.writeShort(2);
            out.writeBoolean(muted);
        });
    }

    /** Relays each frame from the sender, 20 ms apart. */
    public static void relayAll(int type, String sender, List<byte[]> frames) throws Exception {
        for (byte[] frame : frames) {
            run(relay(type, sender, frame));
            // The sleep paces the frames like live 20 ms audio.
            Thread.sleep(20);
        }
    }

    /**
     * Another game, started as the README starts it, in dir: its microphone a FIFO that is open
     * and says nothing, its speaker the given file, what it prints in dir/console.txt.
     */
    public static final class Own implements AutoCloseable {
        public final Process process;
        private final RandomAccessFile mic;
        private final OutputStream console;
        private final File output;

        public Own(File dir, File speaker) throws Exception {
            deleteTree(dir);
            dir.mkdirs();
            File fifo = new File(dir, "mic.fifo");
            new ProcessBuilder("mkfifo", fifo.getPath()).inheritIO().start().waitFor();
            mic = new RandomAccessFile(fifo, "rw");
            output = new File(dir, "console.txt");
            // Runs the same java binary with this JVM's class path.
            ProcessBuilder game = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main",
                    "--username", "Steve", "--gameDir", dir.getPath(), "--mod", VvvoiceMod.class.getName());
            // These variables are set only in the child's environment.
            game.environment().put("VVVOICE_MIC", fifo.getPath());
            game.environment().put("VVVOICE_SPEAKER", speaker.getPath());
            // Standard output and standard error both go to console.txt, which await rereads.
            process = game.redirectErrorStream(true).redirectOutput(output).start();
            // The child's standard input, where run types commands.
            console = process.getOutputStream();
        }

        /** Types console commands. */
        public void run(String... commands) throws IOException {
            for (String command : commands) {
                console.write((command + "\n").getBytes(StandardCharsets.UTF_8));
            }
            // Flushed so each batch of commands reaches the game at once.
            console.flush();
        }

        /** Waits for count printed lines that match, and returns those lines. */
        public List<String> await(Predicate<String> match, int count) throws Exception {
            // Rereads the whole console file on every poll.
            return Game.await(() -> Files.readAllLines(output.toPath()), match, count);
        }

        @Override
        public void close() throws IOException {
            // Closes the game's input before destroying the process, then closes this side of the
            // FIFO.
            console.close();
            process.destroy();
            mic.close();
        }
    }

    private static void deleteTree(File file) {
        // listFiles returns null for a plain file or a missing path, so the recursion stops there.
        // Children are deleted first because File.delete can't remove a non-empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
