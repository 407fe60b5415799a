package com.github.norlarel.vvvoice;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class QuitTest {

    @Test
    public void quitEndsTheGameWhileTheMicrophoneWaits() throws Exception {
        File dir = new File("target/quit");
        File speaker = new File(dir, "speaker.raw");
        // A microphone that is open and says nothing: the capture thread waits in its read.
        try (Game.Own game = new Game.Own(dir, speaker)) {
            game.run("join 0 64 0", Game.channelInfo(0, false, 0, 1, 32),
                    Game.relay(0, "Ann", Game.encode(Game.tone(440, 8000, 1)).get(0)), "key V down", "tick 1");
            Thread.sleep(1500);
            game.run("quit");
            assertTrue(game.process.waitFor(20, TimeUnit.SECONDS));
            // Ann's stream was closed on the way out: its line handed the frame it held to the file.
            assertTrue(speaker.length() >= 1920);
        }
    }
}
