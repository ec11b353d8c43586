/*
 * Keeps an array of states, sized by setScreen and filled by addState, and routes paint and key
 * events to the current one. activate unfocuses and deactivates the old state, then enters,
 * activates and focuses the new one. switchTo does this at once or defers it. The constructor
 * registers this object in ScreenBase.stateMachine, which pollKeys uses.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Holds the game's states and hands paint, keys, pause and resume to the current one.
 */
public class StateMachine {
    private ScreenBase[] states;
    /**
     * -1 until the first activate, so keys, paint, suspend and resume need a state activated
     * first.
     */
    private int current = -1;
    private int pending = -1;
    /** 1 shows the local lists, 2 the others. */
    private int mode = 1;

    public StateMachine() {
        ScreenBase.stateMachine = this;
    }

    public void setScreen(int stateCount, Screen screen) {
        // Allocates the array only; addState must then fill each index before it is activated.
        this.states = new ScreenBase[stateCount];
    }

    public void addState(int index, ScreenBase state, PlaybackOptions options) {
        if (options != null) {
            state.playbackOptions.copyFrom(options);
        }
        state.index = index;
        states[index] = state;
    }

    public void activate(int index, boolean focused) {
        if (current >= 0) {
            states[current].onFocus(false);
            states[current].setActive(false);
        }
        current = index;
        states[index].onEnter();
        states[index].setActive(true);
        states[index].onFocus(focused);
    }

    /** A deferred switch takes place at the start of the next paint. */
    public void switchTo(int index, boolean deferred) {
        if (deferred) {
            pending = index;
        } else {
            activate(index, true);
        }
    }

    public void keyPressed(int keyCode) {
        states[current].onKey(keyCode);
    }

    /** A release reaches onKey as the negative key code. */
    public void keyReleased(int keyCode) {
        states[current].onKey(-keyCode);
    }

    public void suspend() {
        states[current].setActive(false);
    }

    public void resume() {
        states[current].setActive(true);
    }

    public void paint(Graphics g) {
        if (pending >= 0) {
            int index = pending;
            // Cleared before activate, so an onEnter that defers another switch keeps it for the
            // following paint.
            pending = -1;
            activate(index, true);
        }
        states[current].onPaint(g);
    }

    public int getCurrentIndex() {
        return current;
    }

    public int getMode() {
        return mode;
    }
}
