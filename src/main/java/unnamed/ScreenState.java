/*
 * Draws the list chosen by currentState through the HighScoreScreen that getSharedState returns.
 * reset selects 0, and onEnter sets mode 0 and an empty row list.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * State 1: the high-score lists 6 to 9 of the shared HighScoreScreen. The right soft key goes back
 * to state 0.
 */
public class ScreenState extends ScreenBase {
    public static int currentState;
    public static int selection;

    public static void reset() {
        currentState = 0;
        selection = 0;
    }

    public void onEnter() {
        Screen.mode = 0;
        GameScreen.rowY = new int[0];
    }

    public void onKey(int keyCode) {
        if (keyCode == 29) {
            // Deferred, so the switch happens at the next paint.
            changeState(0, true);
        }
    }

    public void onPaint(Graphics g) {
        if (currentState >= 6 && currentState <= 9) {
            ((HighScoreScreen) getSharedState()).drawScreen(g, currentState);
        }
    }
}
