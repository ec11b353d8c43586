/*
 * Runs the game as a MIDlet. The first startApp builds one GameScreen, sets it to full screen,
 * shows it and starts its loop thread. Later startApp calls only send the resume and sound events.
 * pauseApp sends the pause event. exit stops the sounds through destroyApp, ends the loop, and
 * then tells the platform the MIDlet is finished.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameScreen;

/**
 * The program's start: makes the one GameScreen, full screen, and runs its loop.
 */
public class GameMIDlet extends MIDlet {
    /**
     * Set by the constructor so that getInstance can reach the running MIDlet from any class.
     */
    private static GameMIDlet instance;
    public static boolean swapSoftKeys;
    public static String onlineFlag = "false";
    public static String onlineUserId;
    private GameScreen screen;

    public GameMIDlet() {
        instance = this;
    }

    public static GameMIDlet getInstance() {
        return instance;
    }

    protected void startApp() {
        // screen is null only on the very first call, so the GameScreen and its thread are created
        // once.
        if (screen == null) {
            screen = new GameScreen(this);
            screen.setDisplayMode(1);
            Display.getDisplay(this).setCurrent(screen);
            screen.start();
        } else {
            // Back from pauseApp: resumed, then sound back on.
            screen.onEvent(2);
            screen.onEvent(5);
        }
    }

    protected void pauseApp() {
        screen.onEvent(1);
    }

    protected void destroyApp(boolean unconditional) {
        screen.stopSounds();
    }

    public void exit(boolean unconditional) {
        destroyApp(unconditional);
        screen.stop();
        notifyDestroyed();
    }
}
