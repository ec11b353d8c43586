package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the program once in MicroEmulator's headless launcher, as a player's emulator would, and
 * waits until it has loaded.
 */
final class Game {
    private static GameScreen screen;

    static synchronized GameScreen start() throws InterruptedException {
        if (screen == null) {
            Thread launcher = new Thread(() -> Headless.main(new String[]{
                    "--resizableDevice", "320", "480", "--appclassloader", "system", "main.GameMIDlet"}));
            launcher.setDaemon(true);
            launcher.start();
            long end = System.currentTimeMillis() + 30000;
            while (!GameScreen.gameStarted && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            screen = GameScreen.instance;
        }
        return screen;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Waits a few frames of the game loop. */
    static void frames(int count) throws InterruptedException {
        Thread.sleep(count * 120L);
    }

    /** Paints the running game into an image and answers the colour at x, y. */
    static int pixel(GameScreen game, int x, int y) {
        Image image = Image.createImage(Screen.width, Screen.height);
        Graphics g = image.getGraphics();
        game.paint(g);
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }
}
