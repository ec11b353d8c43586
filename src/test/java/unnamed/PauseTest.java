/*
 * Covers pausing and resuming, both through the emulator's MIDlet lifecycle and through
 * GameScreen.onEvent, where these tests treat event 1 as a pause and event 2 as a resume. tearDown
 * clears loading and mode before the reset, because tests leave them set.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest {
    private GameScreen game;

    @Before
    public void setUp() throws Exception {
        game = Game.start();
        Game.reset(game);
    }

    @After
    public void tearDown() throws Exception {
        game.loading = false;
        Screen.mode = 0;
        Game.reset(game);
    }

    @Test
    public void aPauseShowsTheOverlayUntilATouch() throws Exception {
        assertEquals(3, GameLogic.gameState);
        // -1 marks that no sound has played since this point, so the later 0 shows that the touch
        // played one.
        game.lastSound = -1;
        MIDletBridge.getMIDletAccess().pauseApp();
        assertTrue(GameScreen.suspended);
        MIDletBridge.getMIDletAccess().startApp();
        Game.frames(2);
        // startApp alone keeps the pause; only a touch ends it, and until then the frame shows the
        // grey overlay.
        assertTrue(GameScreen.suspended);
        assertEquals(0x9B9B9B, Game.pixel(Game.frame(game), 5, 5));
        Game.tap(160, 300);
        assertFalse(GameScreen.suspended);
        // The touch resumed play (not name entry) and played sound 0 again.
        assertEquals(3, GameLogic.gameState);
        assertEquals(0, game.lastSound);
    }

    @Test
    public void aPauseWhileLoadingIsOnlyNoted() throws Exception {
        Game.halt(game);
        GameScreen.resumeFlag = false;
        game.loading = true;
        // While loading, a pause only sets resumeFlag.
        game.onEvent(1);
        assertTrue(GameScreen.resumeFlag);
        assertFalse(GameScreen.suspended);
    }

    @Test
    public void modeTenHoldsTheStateOnResume() throws Exception {
        Game.halt(game);
        Game.Recorder state = Game.record(game);
        Screen.mode = 10;
        // In mode 10 a resume leaves the state inactive; in mode 0 it calls setActive(true) once.
        game.onEvent(2);
        assertEquals(0, state.resumed);
        Screen.mode = 0;
        game.onEvent(2);
        assertEquals(1, state.resumed);
    }

    @Test
    public void stateTwoHasNoOverlay() throws Exception {
        Game.halt(game);
        game.stateMachine.activate(2, true);
        game.onEvent(1);
        assertFalse(GameScreen.suspended);
    }
}
