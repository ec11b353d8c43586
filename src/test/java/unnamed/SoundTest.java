/*
 * Checks sound playback through GameScreen's helpers, through the GameController that loads
 * numbered resources into slots, and through FileStream, a player over a resource or a file. The
 * tests rely on resources 4098 and 4100 being present and 4101 being missing.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SoundTest {
    private GameScreen game;

    @Before
    public void setUp() throws Exception {
        game = Game.start();
    }

    @After
    public void tearDown() throws Exception {
        game.stopSounds();
        Game.reset(game);
    }

    @Test
    public void theGamePlaysItsSoundsOnChannelZero() throws Exception {
        // Stops sound first, because sound left over from an earlier test would block the play.
        game.stopSounds();
        // Slot 2 holds the fall-back 4098, as 4101 and 4097 are not there.
        game.playSound((byte) 2);
        assertEquals(2, game.lastSound);
        // Channel 0 is busy, so this request is ignored.
        game.playSound((byte) 3);
        assertEquals("not restarted while playing", 2, game.lastSound);
        game.stopSounds();
        game.playSound((byte) 3);
        assertEquals(3, game.lastSound);
        // Event 1 stops the channel, so the next play goes through.
        game.onEvent(1);
        game.playSound((byte) 1);
        assertEquals("a pause stopped it", 1, game.lastSound);
    }

    @Test
    public void aMissingResourceLeavesTheSlotUnloaded() {
        GameController controller = new GameController(game, 7);
        // 4101 is absent, so slot 2 stays unloaded and no exception escapes.
        controller.load(2, 4101, 1, 1);
        assertFalse(controller.isLoaded(2));
        controller.load(2, 4098, 1, 1);
        assertTrue(controller.isLoaded(2));
        // Slot 3 was never loaded, so channel 0 stays silent; after that, a disabled controller
        // plays nothing even from the loaded slot 2.
        controller.play(0, 3);
        assertFalse(controller.isPlaying(0));
        controller.setEnabled(false);
        controller.play(0, 2);
        assertFalse(controller.isPlaying(0));
    }

    @Test
    public void onlyALoopCountOfMinusOneLoops() throws Exception {
        FileStream looping = new FileStream(4100, "4100", 1);
        FileStream once = new FileStream(4100, "4100", 1);
        looping.setLoopCount(-1);
        looping.onStart();
        once.onStart();
        // Both streams start playing (state 400); after 900 ms the single play has ended (300)
        // while the looping one still plays.
        assertEquals(400, once.getState());
        Thread.sleep(900);
        assertEquals(400, looping.getState());
        assertEquals(300, once.getState());
        once.onStart();
        assertEquals("plays again after completing", 400, once.getState());
        try {
            // The loop count may not change while the stream plays, and 0 is refused.
            once.setLoopCount(2);
            fail("loop count changed while playing");
        } catch (IllegalStateException expected) {
        }
        try {
            looping.setLoopCount(0);
            fail("loop count 0");
        } catch (IllegalArgumentException expected) {
        }
        looping.closeAndDelete();
        once.closeAndDelete();
    }

    @Test
    public void closeDeletesTheFileOnlyAfterAClose() throws Exception {
        File file = File.createTempFile("sound", ".wav");
        // A copy of resource 4100 in a temporary file, so that its deletion can be observed.
        try (InputStream in = getClass().getResourceAsStream("/4100")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        FileStream stream = new FileStream(file.getPath(), "file", 1, true);
        assertEquals(500L, stream.seek(500));
        // Closing deletes the file and leaves state 0.
        stream.closeAndDelete();
        assertEquals(0, stream.getState());
        assertFalse(file.exists());
        assertTrue(file.createNewFile());
        // A second close finds the stream already closed and leaves the new file alone.
        stream.closeAndDelete();
        assertTrue("already closed: nothing deleted", file.exists());
        file.delete();
        try {
            // After close, seek throws SeekException and onStart keeps state 0.
            stream.seek(500);
            fail("a closed stream cannot seek");
        } catch (SeekException e) {
        }
        stream.onStart();
        assertEquals("a closed stream does not start", 0, stream.getState());

        FileStream resource = new FileStream(4100, "4100", 1);
        // A resource-backed stream also closes to state 0, with no file to delete.
        resource.closeAndDelete();
        assertEquals(0, resource.getState());
    }
}
