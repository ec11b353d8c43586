/*
 * Static settings shared by all screens. initialize picks a bold medium proportional font and
 * creates the font renderer, the text table and the font set.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Screen size, line heights, loading step and the input mode that GameScreen's hit tests read.
 */
public class Screen {
    public static short width;
    public static short height;
    public static byte lineHeight;
    public static byte smallLineHeight;
    public static int loadStep;
    public static byte currentState;
    public static int mode;
    public static int menuType;
    public static int leftCommand = -1;
    public static int rightCommand = -1;
    /** A hide after loading shows the pause overlay instead of suspending the state. */
    public static boolean pauseScreen = true;
    public static Timing frameTimer = new Timing();
    /**
     * The same Language object as GameScreen.texts, so loading through it fills the table that
     * texts reads.
     */
    public static Language loader;

    /** Sets up the text font and the text table that loader.load fills. */
    public void initialize() {
        GameScreen.defaultFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        GameScreen.fontRenderer = new FontRenderer();
        GameScreen.texts = loader = new Language();
        GameScreen.fonts = new FontSet();
    }
}
