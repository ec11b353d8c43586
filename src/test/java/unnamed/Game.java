/*
 * Test support that launches the game MIDlet once, on a headless emulator thread, and hands every
 * test the same GameScreen. Input either goes through the emulator's display and then waits in
 * real time for the loop to react, or goes straight into the screen after halt has stopped the
 * loop. reset rewrites the shared statics between tests, and Recorder stands in as the current
 * state to capture key codes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the program once in MicroEmulator's headless launcher, as a player's emulator would, and
 * waits until it has loaded. The tests share the running game.
 */
final class Game {
    private static GameScreen screen;

    static synchronized GameScreen start() throws InterruptedException {
        if (screen == null) {
            // The system class loader makes the MIDlet's classes the same ones the tests read, so
            // statics such as GameScreen.gameStarted are shared.
            Thread launcher = new Thread(() -> Headless.main(new String[]{
                    "--resizableDevice", "320", "480", "--appclassloader", "system", "main.GameMIDlet"}));
            // A daemon thread lets the test JVM exit while the emulator still runs.
            launcher.setDaemon(true);
            launcher.start();
            // Polls every 50 ms for up to 30 seconds, then takes whatever GameScreen.instance
            // holds.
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

    /** Lets the game loop run a few frames. */
    static void frames(int count) throws InterruptedException {
        // Waits in real time rather than counting frames: three frames means 300 ms.
        Thread.sleep(count * 100L);
    }

    /** A touch as the emulator delivers it: a press, then a release at the same point. */
    static void tap(int x, int y) throws InterruptedException {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        frames(3);
    }

    /** Stops the game loop, so that a test drives the frames itself. */
    static void halt(GameScreen game) throws InterruptedException {
        game.stop();
        // Gives a frame already under way time to finish before the test changes state.
        Thread.sleep(300);
    }

    /** Back to state 0, waiting with the score, and the loop running. */
    static void reset(GameScreen game) throws InterruptedException {
        // The loop stays stopped while the statics are rewritten, and only then restarts.
        halt(game);
        GameScreen.suspended = false;
        Screen.currentState = 0;
        game.stateMachine.switchTo(0, true);
        InputHandler.reset();
        game.clearKeys();
        game.start();
        frames(2);
    }

    /** Paints one frame of the game into an image. */
    static Image frame(GameScreen game) {
        Image image = Image.createImage(Screen.width, Screen.height);
        game.paint(image.getGraphics());
        return image;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // getRGB yields ARGB; masking off the alpha lets tests compare plain 0xRRGGBB values.
        return rgb[0] & 0xFFFFFF;
    }

    /** A state that records the key codes it receives; a release comes as the negative code. */
    static final class Recorder extends ScreenBase {
        final StringBuilder keys = new StringBuilder();
        int resumed;

        public void onKey(int keyCode) {
            // A press of 18 followed by its release gives "18 -18 ".
            keys.append(keyCode).append(' ');
        }

        public void setActive(boolean active) {
            if (active) {
                resumed++;
            }
        }

        public void onPaint(Graphics g) {
        }
    }

    /** Makes a recorder the current state (index 4), with GameLogic out of game state 3. */
    static Recorder record(GameScreen game) {
        Recorder recorder = new Recorder();
        game.stateMachine.addState(4, recorder, null);
        game.stateMachine.activate(4, true);
        GameLogic.gameState = 1;
        // Cleared after activation, so only resumes that come later are counted.
        recorder.resumed = 0;
        return recorder;
    }
}
