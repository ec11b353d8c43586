/*
 * Exercises name entry and the high-score table, either through emulator touches and keys while
 * the loop runs, or by calling the table directly after halt. Results are read back by parsing
 * record 1 of the record store, which savedTable walks with the screen's static read cursor. Each
 * test starts and ends with Game.reset, and tearDown also clears the status message so that a
 * later table draws no status.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HighScoreTest {
    private GameScreen game;

    @Before
    public void setUp() throws Exception {
        game = Game.start();
        Game.reset(game);
    }

    @After
    public void tearDown() throws Exception {
        Messages.status = "";
        Game.reset(game);
    }

    /** The saved table, as "name:score" pairs. */
    private String savedTable() {
        // The read helpers work on a static buffer and position, so both are set before reading; a
        // value and an int precede the entries and are skipped.
        GameScreen.readBuffer = game.loadRecord(1);
        GameScreen.readPosition = 0;
        GameScreen.readValue();
        GameScreen.readInt();
        StringBuilder table = new StringBuilder();
        for (int i = 0; i < HighScoreScreen.entries; i++) {
            String name = GameScreen.readString();
            int score = GameScreen.readInt();
            // Free slots hold an empty name and are left out, so the string lists only used
            // entries, in their saved order.
            if (!name.equals("")) {
                table.append(name).append(':').append(score).append(' ');
            }
        }
        return table.toString();
    }

    private HighScoreScreen entry() {
        // Throws ClassCastException if the shared state is not the entry screen.
        return (HighScoreScreen) ScreenBase.sharedState;
    }

    private void key(int keyCode) throws InterruptedException {
        Game.display().keyPressed(keyCode);
        Game.display().keyReleased(keyCode);
        Game.frames(3);
    }

    private static void clearStore() throws Exception {
        try {
            // Deleting the "game" store gives an empty table; if the store is missing, the table
            // is already empty.
            RecordStore.deleteRecordStore("game");
        } catch (RecordStoreNotFoundException e) {
        }
    }

    @Test
    public void aNameTypedAfterARoundGoesIntoTheTable() throws Exception {
        // This touch moves play to game state 10, name entry, with the keypad shown in mode 7.
        Game.tap(160, 300);
        assertEquals(10, GameLogic.gameState);
        assertEquals(7, Screen.mode);
        // '2' twice within the multi-tap window, a wait, '3', then a delete.
        Game.tap(136, 153);
        Game.tap(136, 153);
        // Ten frames, about a second, close the multi-tap window, so the next key starts a new
        // letter.
        Game.frames(10);
        Game.tap(191, 153);
        assertEquals("BD", entry().name);
        // The right soft key deletes the last letter.
        Game.tap(290, 470);
        assertEquals("B", entry().name);
        // The left soft key confirms: the name is saved with score 0 and the table is shown as
        // state index 1.
        Game.tap(30, 470);
        assertEquals(1, game.stateMachine.getCurrentIndex());
        assertEquals(6, ScreenState.currentState);
        assertTrue(savedTable().contains("B:0 "));
        // The right soft key on the table returns to state index 0 and play in game state 3.
        Game.tap(290, 470);
        assertEquals(0, game.stateMachine.getCurrentIndex());
        assertEquals(3, GameLogic.gameState);
    }

    @Test
    public void multiTapCyclesWithinItsWindow() {
        T9Input t9 = new T9Input();
        t9.setEnabled(true);
        // The first press is swallowed (0), and its letter appears on the next tick.
        assertEquals(0, t9.filterKey('2'));
        t9.tick(10);
        assertEquals('A', t9.getPendingChar());
        assertFalse(t9.wasRepeated());
        String cycle = "";
        // Each press 100 ms after the last counts as a repeat and cycles through B, C, the digit
        // and back to A.
        for (int i = 0; i < 4; i++) {
            t9.filterKey('2');
            t9.tick(100);
            assertTrue(t9.wasRepeated());
            cycle += t9.getPendingChar();
        }
        assertEquals("BC2A", cycle);
        // After 760 ms idle, the next press starts again at A.
        t9.tick(760);
        t9.filterKey('2');
        t9.tick(10);
        assertEquals('A', t9.getPendingChar());
        assertFalse("the window has closed", t9.wasRepeated());
        t9.filterKey('#');
        t9.tick(10);
        assertEquals(' ', t9.getPendingChar());
    }

    @Test
    public void nameEntryRestartsOnAnEmptyNameAndStopsAtFiveLetters() throws Exception {
        Game.tap(160, 300);
        // -6 confirms and -7 deletes, as the later steps show; on an empty name neither leaves
        // entry, which stays at state index 0.
        key(-6);
        key(-7);
        assertEquals("an empty name starts entry again", 0, game.stateMachine.getCurrentIndex());
        assertTrue(entry().isActive());
        // '#' gives a space, which entry does not take, so no name starts with one.
        key(Canvas.KEY_POUND);
        // The space is refused, so '2' alone gives A.
        key(Canvas.KEY_NUM2);
        assertEquals("A", entry().name);
        key(-7);
        assertEquals("", entry().name);
        // Six distinct keys give one letter each, and the sixth is dropped at the five-letter
        // limit.
        int[] keys = {Canvas.KEY_NUM2, Canvas.KEY_NUM3, Canvas.KEY_NUM4, Canvas.KEY_NUM5, Canvas.KEY_NUM6, Canvas.KEY_NUM7};
        for (int i = 0; i < keys.length; i++) {
            key(keys[i]);
        }
        assertEquals("ADGJM", entry().name);
        // Confirming saves ADGJM with score 0 and moves to state index 1.
        key(-6);
        assertEquals(1, game.stateMachine.getCurrentIndex());
        assertTrue(savedTable().contains("ADGJM:0 "));
    }

    @Test
    public void recordsFillFreeSlotsThenReplaceTheLowestAndStaySorted() throws Exception {
        // Halted so that the loop leaves the table alone while records are added directly.
        Game.halt(game);
        clearStore();
        HighScoreScreen table = new HighScoreScreen(game, new GameConfig());
        table.open(0);
        for (int i = 1; i <= HighScoreScreen.entries; i++) {
            // Scores 10 to 100 fill every slot, and the saved order is highest first.
            table.addRecord("N" + i, i * 10, 0);
        }
        assertEquals("N10:100 N9:90 N8:80 N7:70 N6:60 N5:50 N4:40 N3:30 N2:20 N1:10 ", savedTable());
        // 5 is below the lowest score, 10, so the full table ignores it.
        table.addRecord("LOW", 5, 0);
        assertEquals("N10:100 N9:90 N8:80 N7:70 N6:60 N5:50 N4:40 N3:30 N2:20 N1:10 ", savedTable());
        // 95 pushes out N1, the lowest entry, and sorts in between 100 and 90.
        table.addRecord("TOP", 95, 0);
        assertEquals("N10:100 TOP:95 N9:90 N8:80 N7:70 N6:60 N5:50 N4:40 N3:30 N2:20 ", savedTable());

        // A table loaded from the record saves the same record.
        byte[] saved = game.loadRecord(1);
        // A fresh screen loads record 1, and saving it must write identical bytes.
        new HighScoreScreen(game, new GameConfig()).saveRecords();
        assertArrayEquals(saved, game.loadRecord(1));
    }

    /** Pixels of the text colour in rows y0 to y1. */
    private static int textPixels(Image image, int y0, int y1) {
        int count = 0;
        for (int y = y0; y < y1; y++) {
            // Only even columns are counted.
            for (int x = 0; x < Screen.width; x += 2) {
                if (Game.pixel(image, x, y) == 0xFFFFFF) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void theListsShowEntriesTextThirtyFiveOrTheStatus() throws Exception {
        Game.halt(game);
        clearStore();
        HighScoreScreen table = new HighScoreScreen(game, new GameConfig());
        int middle = Screen.height / 2;
        Image empty = Image.createImage(Screen.width, Screen.height);
        // With no records, index 6 shows text 35 in the band just above the middle.
        table.drawScreen(empty.getGraphics(), 6);
        assertTrue("text 35 in the middle", textPixels(empty, middle - 30, middle) > 0);

        table.open(0);
        table.addRecord("ONE", 10, 0);
        Image list = Image.createImage(Screen.width, Screen.height);
        table.drawScreen(list.getGraphics(), 6);
        // Once an entry exists, the middle band is clear and the entry's row shows instead, with
        // right command 5.
        assertEquals(0, textPixels(list, middle - 30, middle));
        assertTrue("the entry's row", textPixels(list, 60, 120) > 0);
        assertEquals(5, Screen.rightCommand);

        Messages.status = "OFFLINE";
        Image status = Image.createImage(Screen.width, Screen.height);
        // Index 7 with a status set paints a blue background and puts the status text just below
        // the middle.
        table.drawScreen(status.getGraphics(), 7);
        assertEquals(0x0000FF, Game.pixel(status, 5, 5));
        assertTrue(textPixels(status, middle, middle + 30) > 0);
    }
}
