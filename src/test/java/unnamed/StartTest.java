/*
 * Checks the state after loading: a 320 by 480 screen, the main objects in place, and state 0
 * current.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
    @Test
    public void theGameLoadsToStateZero() throws Exception {
        GameScreen game = Game.start();
        assertTrue(GameScreen.gameStarted);
        assertFalse(game.loading);
        assertEquals(0, game.stateMachine.getCurrentIndex());
        assertEquals(320, Screen.width);
        assertEquals(480, Screen.height);
        // The screen's state machine is the same object that ScreenBase reaches through its static
        // field.
        assertSame(game.stateMachine, ScreenBase.stateMachine);
        assertNotNull(game.gameLogic);
        assertNotNull(game.hudLayer);
        assertNotNull(GameScreen.tileMap);
        assertEquals(20, Screen.lineHeight);
        assertEquals(14, Screen.smallLineHeight);
        assertNotNull(GameScreen.menus);
        assertNotNull(game.buttonLayer);
        // Step 8 made the controller and then the options that step 9 copies into state 0.
        assertEquals(70, game.gameLogic.playbackOptions.frameInterval);
    }
}
