/*
 * Checks how touches and phone keys become key codes for the current state, which Game.Recorder
 * captures as a string of codes with releases negative. The first test goes through the emulator
 * display with the loop running; the others halt the loop and call handlePress, handleRelease,
 * keyPressed and tick themselves. tearDown turns the soft-key swap off before the common reset.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import main.GameMIDlet;

public class InputTest {
    private GameScreen game;

    @Before
    public void setUp() throws Exception {
        game = Game.start();
    }

    @After
    public void tearDown() throws Exception {
        GameMIDlet.swapSoftKeys = false;
        Game.reset(game);
    }

    @Test
    public void touchesAndKeysReachTheCurrentState() throws Exception {
        Game.Recorder state = Game.record(game);
        // Mode 7 shows the keypad, and a left command of 4 makes the left soft key live.
        Screen.mode = 7;
        Screen.leftCommand = 4;
        // The keypad key at slot 7 ('2'), then the left soft key.
        Game.tap(111 + 25, 128 + 25);
        assertTrue(GameScreen.selectedSlot == GameScreen.slot7);
        Game.tap(30, 470);
        // A phone key takes the same path.
        Game.display().keyPressed(Canvas.KEY_NUM2);
        Game.display().keyReleased(Canvas.KEY_NUM2);
        Game.frames(3);
        // The keypad touch reports only its press, 18; the soft key gives 27 and -27; phone key 2
        // gives 18 and -18.
        assertEquals("18 27 -27 18 -18 ", state.keys.toString());
    }

    @Test
    public void softKeysNeedACommandAndSwapOnRelease() throws Exception {
        Game.halt(game);
        Game.Recorder state = Game.record(game);
        // With -1 as both commands, the soft-key area sends nothing.
        Screen.leftCommand = -1;
        Screen.rightCommand = -1;
        game.handlePress(30, 470);
        game.handlePress(290, 470);
        assertEquals("", state.keys.toString());
        Screen.leftCommand = 4;
        Screen.rightCommand = 5;
        game.handlePress(30, 470);
        game.handlePress(290, 470);
        // Presses send 27 and 29, and a release sends the negative of the key under it;
        // swapSoftKeys turns -27 into -29 at the same point.
        game.handleRelease(30, 470);
        GameMIDlet.swapSoftKeys = true;
        game.handleRelease(30, 470);
        assertEquals("27 29 -27 -29 ", state.keys.toString());
    }

    @Test
    public void eachKeypadSlotSendsItsKey() throws Exception {
        Game.halt(game);
        Game.Recorder state = Game.record(game);
        Screen.mode = 7;
        // Slots 15, 6 to 14, then 16, one press each; their codes are 16 to 25, then 3.
        byte[] slots = {15, 6, 7, 8, 9, 10, 11, 12, 13, 14, 16};
        for (int i = 0; i < slots.length; i++) {
            game.handlePress(GameScreen.slotX[slots[i]] + 25, GameScreen.slotY[slots[i]] + 25);
            assertEquals(slots[i], GameScreen.selectedSlot);
            assertTrue(GameScreen.slotSelected);
        }
        // Between the keys nothing is hit.
        game.handlePress(GameScreen.slotX[GameScreen.slot6] + 52, GameScreen.slotY[GameScreen.slot6] + 25);
        game.handleRelease(100, 100);
        assertFalse(GameScreen.slotSelected);
        assertEquals("16 17 18 19 20 21 22 23 24 25 3 ", state.keys.toString());
    }

    @Test
    public void hudButtonsAndPanelsInModeFour() throws Exception {
        Game.halt(game);
        Game.Recorder state = Game.record(game);
        // State 2 with mode 4 turns on the HUD buttons and the side panels.
        Screen.currentState = 2;
        Screen.mode = 4;
        game.handlePress(HudLayer.buttonX[5] + 20, HudLayer.buttonY[5] + 20);
        assertEquals(5, HudLayer.highlighted);
        assertTrue(GameScreen.pressed);
        game.handleRelease(HudLayer.buttonX[0] + 20, HudLayer.buttonY[0] + 20);
        assertFalse(GameScreen.pressed);
        game.handlePress(10, 200);
        assertEquals(2, HudLayer.highlighted);
        game.handlePress(Screen.width - 10, 200);
        game.handlePress(160, 200);
        assertEquals(4, HudLayer.highlighted);
        // Five events give five codes: button 5 pressed, release over button 0, left panel, right
        // panel, centre.
        assertEquals("27 -1 2 5 21 ", state.keys.toString());
    }

    @Test
    public void modeTenDiscardsKeys() throws Exception {
        Game.halt(game);
        Game.Recorder state = Game.record(game);
        Screen.mode = 10;
        // Presses are queued and delivered on tick; the tick in mode 10 drops this one, so the
        // tick after mode 0 returns has nothing to deliver.
        game.keyPressed(Canvas.KEY_NUM5);
        game.tick();
        Screen.mode = 0;
        game.tick();
        assertEquals("", state.keys.toString());
        game.keyPressed(Canvas.KEY_NUM5);
        game.tick();
        assertEquals("21 ", state.keys.toString());
    }
}
