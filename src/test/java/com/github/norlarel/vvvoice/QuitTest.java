package com.github.norlarel.vvvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.norlarel.vvvoice.common.VvvoiceMod;

import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class QuitTest {

    @Test
    public void quitEndsTheGameWhileTheMicrophoneWaits() throws Exception {
        File dir = new File("target/quit");
        dir.mkdirs();
        File fifo = new File(dir, "mic.fifo");
        File speaker = new File(dir, "speaker.raw");
        fifo.delete();
        speaker.delete();
        new ProcessBuilder("mkfifo", fifo.getPath()).inheritIO().start().waitFor();
        // A microphone that is open and says nothing: the capture thread waits in its read.
        try (RandomAccessFile silent = new RandomAccessFile(fifo, "rw")) {
            ProcessBuilder game = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main",
                    "--username", "Steve", "--gameDir", dir.getPath(), "--mod", VvvoiceMod.class.getName());
            game.environment().put("VVVOICE_MIC", fifo.getPath());
            game.environment().put("VVVOICE_SPEAKER", speaker.getPath());
            game.redirectErrorStream(true).redirectOutput(new File(dir, "console.txt"));
            Process process = game.start();
            try (OutputStream console = process.getOutputStream()) {
                console.write(("join 0 64 0\n" + Game.channelInfo(0, false, 0, 1, 32) + "\n"
                        + Game.relay(0, "Ann", Game.encode(Game.tone(440, 8000, 1)).get(0))
                        + "\nkey V down\ntick 1\n").getBytes(StandardCharsets.UTF_8));
                console.flush();
                Thread.sleep(1500);
                console.write("quit\n".getBytes(StandardCharsets.UTF_8));
            }
            assertTrue(process.waitFor(20, TimeUnit.SECONDS));
            assertEquals(0, process.exitValue());
            // Ann's stream was closed on the way out: its line handed the frame it held to the file.
            assertTrue(speaker.length() >= 1920);
        }
    }
}
