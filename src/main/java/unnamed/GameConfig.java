/*
 * Copies the screen size and line heights from Screen when it is constructed. It draws the left
 * and right soft key labels in the default font and records their text ids in Screen's command
 * fields.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Screen metrics, the record header and the soft keys of the high-score screens.
 */
public class GameConfig {
    public static int screenWidth;
    public static int screenHeight;
    public static int titleLineHeight;
    public static int textLineHeight;
    public static int currentDiscipline = 0;
    public static byte recordHeader;
    public static int recordValue;
    public static int nextState;
    public static int stateStep;
    /** The online table; no client in these files fills it. */
    public Leaderboard leaderboard = new Leaderboard();

    public GameConfig() {
        screenWidth = Screen.width;
        screenHeight = Screen.height;
        titleLineHeight = Screen.lineHeight;
        textLineHeight = Screen.smallLineHeight;
    }

    /**
     * Draws the labels (text ids, -1 for none) over soft key slots 0 and 1 and enables their touch
     * targets.
     */
    public void drawSoftkeys(int left, int right, Graphics g, boolean unused) {
        // Stored even when -1, so a key drawn without a label also leaves no command set.
        Screen.leftCommand = left;
        Screen.rightCommand = right;
        GameScreen.fontRenderer.select(GameScreen.defaultFont);
        if (left != -1) {
            // Anchor 20 is TOP|LEFT, so the left label starts 8 pixels right and 4 pixels below
            // slot 0's position.
            GameScreen.fontRenderer.drawString(g, GameScreen.texts.get(left), GameScreen.slotX[GameScreen.slot0] + 8, GameScreen.slotY[GameScreen.slot0] + 4, 20);
        }
        if (right != -1) {
            // Anchor 24 is TOP|RIGHT, so the right label ends 8 pixels from the screen's right
            // edge and sits 4 pixels below slot 1's top.
            GameScreen.fontRenderer.drawString(g, GameScreen.texts.get(right), screenWidth - 8, GameScreen.slotY[GameScreen.slot1] + 4, 24);
        }
    }
}
