/*
 * Creates six blank 40 by 40 button sprites in a row 96 pixels above the bottom, plus a blank
 * full-width header 40 pixels high. Every field is static, so other classes read the buttons
 * without an instance.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * State 2: the HUD whose buttons and panels GameScreen hit-tests in mode 4. Its art is missing:
 * the header and the buttons are blank placeholders.
 */
public class HudLayer extends ScreenBase {
    public static Sprite[] buttons;
    public static int[] buttonX;
    public static int[] buttonY;
    public static Image header;
    public static int contentTop;
    public static int sideTop;
    public static int state;
    /** The button or panel last pressed, -1 for none. */
    public static int highlighted = -1;

    public HudLayer() {
        header = Image.createImage(Screen.width, 40);
        Image blank = Image.createImage(40, 40);
        buttons = new Sprite[6];
        buttonX = new int[6];
        buttonY = new int[6];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new Sprite();
            buttons[i].image = blank;
            buttons[i].width = 40;
            buttons[i].height = 40;
            // Buttons are 52 pixels apart from x 8, so button 5 spans x 268 to 308.
            buttonX[i] = 8 + i * 52;
            buttonY[i] = Screen.height - 96;
        }
    }

    public static void highlight(int index) {
        highlighted = index;
    }
}
