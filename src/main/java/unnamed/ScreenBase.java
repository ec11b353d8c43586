/*
 * Base class for screens, with empty hooks for subclasses to override and per-screen fields for
 * index, selection, a counter and playback options. stateMachine and sharedState are static, so
 * every screen shares them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ScreenBase {
    public static StateMachine stateMachine;
    public static Object sharedState;
    public int index = 0;
    public int selected = -1;
    public boolean enabled = true;
    public int counter = 0;
    public PlaybackOptions playbackOptions = new PlaybackOptions();

    public void onIndex(int mode) {
    }

    public void onEnter() {
    }

    public Object getSharedState() {
        return sharedState;
    }

    public void onPaint(Graphics g) {
    }

    public void onFocus(boolean focused) {
    }

    /**
     * Forwards to the shared state machine when one is set, printing both values, and records the
     * state in Screen.currentState either way; the byte cast wraps values above 127.
     */
    public void changeState(int state, boolean deferred) {
		System.out.println("pStateManager :" +stateMachine);
        if (stateMachine != null) {
			System.out.println("index :" +state);
            stateMachine.switchTo(state, deferred);
        }

        Screen.currentState = (byte) state;
    }

    public void setActive(boolean active) {
    }

    public void destroy() {
    }

    public void onRender(Graphics g) {
    }

    public void onKey(int keyCode) {
    }
}
