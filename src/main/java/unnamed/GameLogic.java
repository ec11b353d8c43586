/*
 * Shows the round's score with two texts on a plain background until gameState becomes 10. From
 * then on, each paint feeds the frame's key into the shared HighScoreScreen's name entry, then
 * updates and draws it. Keys reach onKey from the state machine and wait in frameKey until the
 * next paint, where they are converted, so all input is handled at paint time. onEnter resets
 * gameState to 3, sets mode to 0 and empties the row list.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * State 0. Waits in game state 3 with the round's score; after the press that sets game state 10
 * it runs name entry until the record is added.
 */
public class GameLogic extends ScreenBase {
    public static int gameState;
    private final HighScoreScreen highScores;
    /** The round's score; the play that sets it is not in these files. */
    private int score;
    /** The key pressed in this frame, 0 for none. */
    private int frameKey;

    public GameLogic() {
        highScores = new HighScoreScreen(GameScreen.instance, new GameConfig());
        // ScreenState's paint casts getSharedState() to HighScoreScreen, so the object stored here
        // must be one.
        sharedState = highScores;
    }

    public void onEnter() {
        gameState = 3;
        Screen.mode = 0;
        GameScreen.rowY = new int[0];
    }

    public void onKey(int keyCode) {
        // Releases arrive negative and are ignored, so a release in the same frame cannot erase
        // the press.
        if (keyCode > 0) {
            frameKey = keyCode;
        }
    }

    public void onPaint(Graphics g) {
        if (gameState == 10) {
            // Mode 7 marks name entry as open, so open runs once per entry and later frames only
            // pass keys on.
            if (Screen.mode != 7) {
                highScores.open(score);
                Screen.mode = 7;
                // The press that opened entry is not a letter.
                frameKey = 0;
            }
            highScores.handleKeyCode(toTextKey(frameKey));
            // Cleared after use so that each press is handled in one frame only.
            frameKey = 0;
            highScores.update();
            highScores.render(g);
        } else {
            g.setColor(1777442);
            g.fillRect(0, 0, Screen.width, Screen.height);
            GameScreen.fontRenderer.select(GameScreen.defaultFont);
            int y = Screen.height / 3;
            int line = GameScreen.fontRenderer.getHeight();
            // Anchor 17 is TOP|HCENTER, which centres each line. The score sits one line below
            // text 31, and text 46 three lines below it.
            GameScreen.fontRenderer.drawString(g, GameScreen.texts.get(31), Screen.width >> 1, y, 17);
            GameScreen.fontRenderer.drawString(g, "" + score, Screen.width >> 1, y + line, 17);
            GameScreen.fontRenderer.drawString(g, GameScreen.texts.get(46), Screen.width >> 1, y + line * 3, 17);
        }
    }

    /** Keypad keys 16 to 25 become '0' to '9', 3 '#', and the right soft key 29 TextInput's delete, 4. */
    private static int toTextKey(int keyCode) {
        if (keyCode >= 16 && keyCode <= 25) {
            // Key 23 gives '0' + 7, which is '7'.
            return '0' + keyCode - 16;
        }
        if (keyCode == 3) {
            return '#';
        }
        if (keyCode == 29) {
            return 4;
        }
        return keyCode;
    }
}
