/*
 * Runs the game loop on its own thread and turns platform events into game input. Key presses and
 * releases are mapped to game key numbers and queued. pollKeys then applies them to a bit set and
 * passes each one to the state machine. Pointer events go to InputHandler, and size, hide and show
 * events become onEvent codes. The class also reads and writes records in one record store. It
 * packs big-endian ints and length-prefixed strings into the shared static read and write buffers,
 * advancing their positions.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Canvas with the game loop, the key state, the record store and the record and text helpers that
 * GameScreen and its screens use.
 */
public abstract class BaseCanvas extends Canvas implements Runnable {
    public static byte[] readBuffer;
    public static int readPosition;
    public static byte[] writeBuffer;
    public static int writePosition;
    public static Font defaultFont;
    public static FontRenderer fontRenderer;
    public static Language texts;

    private static final String RECORD_STORE = "game";

    /**
     * volatile so that the loop thread sees the false written by stop and ends after its current
     * frame.
     */
    private volatile boolean running;
    private long lastFrame;
    private int frameTime;
    private int keyMode;
    /** Bit n set while game key n is down, as of the last pollKeys. */
    private int keyStates;
    /** Key events waiting for pollKeys: the game key, negative for a release. */
    private final Vector keyQueue = new Vector();

    public BaseCanvas(MIDlet midlet) {
    }

    public abstract void tick();

    /** 0 size or display mode, 1 hidden or paused, 2 shown or resumed, 5 sound back on. */
    public void onEvent(int eventType) {
    }

    public void start() {
        running = true;
        // Set before the thread starts so that the first frameTime is measured from start; left at
        // 0, it would be the whole current time truncated to int.
        lastFrame = System.currentTimeMillis();
        new Thread(this).start();
    }

    public void stop() {
        running = false;
    }

    /**
     * Each pass measures the frame time, ticks, then repaints and waits in serviceRepaints, so a
     * frame's paint ends before the next tick begins. The 1 ms sleep yields to other threads.
     */
    public void run() {
        while (running) {
            long time = System.currentTimeMillis();
            frameTime = (int) (time - lastFrame);
            lastFrame = time;
            tick();
            repaint();
            serviceRepaints();
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }
        }
    }

    /** Milliseconds between the last two frames. */
    public int getFrameTime() {
        return frameTime;
    }

    public int getScreenWidth() {
        return getWidth();
    }

    public int getScreenHeight() {
        return getHeight();
    }

    /** Mode 1 is full screen. */
    public void setDisplayMode(int mode) {
        setFullScreenMode(mode == 1);
    }

    public void refresh() {
        repaint();
    }

    public void fillRoundRect(Graphics g, int x, int y, int w, int h, int arcW, int arcH) {
        g.fillRoundRect(x, y, w, h, arcW, arcH);
    }

    protected void sizeChanged(int w, int h) {
        onEvent(0);
    }

    protected void hideNotify() {
        onEvent(1);
    }

    protected void showNotify() {
        onEvent(2);
    }

    protected void pointerPressed(int x, int y) {
        InputHandler.add(1, x, y);
    }

    protected void pointerDragged(int x, int y) {
        InputHandler.add(2, x, y);
    }

    protected void pointerReleased(int x, int y) {
        InputHandler.add(3, x, y);
    }

    protected void keyPressed(int keyCode) {
        queueKey(toGameKey(keyCode));
    }

    protected void keyReleased(int keyCode) {
        queueKey(-toGameKey(keyCode));
    }

    private void queueKey(int key) {
        // Keys that toGameKey maps to 0 are dropped, because 0 could not be negated to mark a
        // release.
        if (key != 0) {
            keyQueue.addElement(new Integer(key));
        }
    }

    /**
     * Digits give 16 to 25, '#' 3, the soft keys 27 and 29, and up, left, right, down and fire 1,
     * 2, 5, 6 and 8. Other keys give 0.
     */
    private int toGameKey(int keyCode) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            // KEY_NUM0 to KEY_NUM9 are the character codes '0' to '9', so '7' gives 16 + 7 = 23.
            return 16 + keyCode - KEY_NUM0;
        }
        if (keyCode == KEY_POUND) {
            return 3;
        }
        // These codes are compared directly because they have no Canvas constant.
        if (keyCode == -6) {
            return 27;
        }
        if (keyCode == -7) {
            return 29;
        }
        int action;
        try {
            // getGameAction throws for an invalid key code, and such keys give 0 and are then
            // dropped.
            action = getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return 0;
        }
        switch (action) {
            case UP:
                return 1;
            case LEFT:
                return 2;
            case RIGHT:
                return 5;
            case DOWN:
                return 6;
            case FIRE:
                return 8;
            default:
                return 0;
        }
    }

    /**
     * Takes the keys queued since the last poll into the key state and hands each to the current
     * state, as a touch is handed on.
     */
    public void pollKeys() {
        // Events are applied in arrival order, so a press and a release in one frame both reach
        // the state and the key's bit ends up cleared.
        while (!keyQueue.isEmpty()) {
            int key = ((Integer) keyQueue.elementAt(0)).intValue();
            keyQueue.removeElementAt(0);
            if (key > 0) {
                // Game keys go no higher than 29, so each one fits a bit of the int; key 8 sets
                // 256.
                keyStates |= 1 << key;
                ScreenBase.stateMachine.keyPressed(key);
            } else {
                // Negating recovers the game key, so the release clears the same bit its press
                // set.
                keyStates &= ~(1 << -key);
                ScreenBase.stateMachine.keyReleased(-key);
            }
        }
    }

    public boolean isKeyPressed(byte key) {
        // << binds tighter than &, so this tests bit key alone.
        return (keyStates & 1 << key) != 0;
    }

    public void clearKeys() {
        // Queued events are dropped as well, so a press made before the clear is not applied
        // later.
        keyQueue.removeAllElements();
        keyStates = 0;
    }

    public void setKeyMode(int mode) {
        keyMode = mode;
    }

    public String getString(int id) {
        return texts.get(id);
    }

    public static void fillArea(Graphics g, int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    public byte[] loadRecord(int id) {
        try {
            // The store is opened, and created if needed, on every call. It is closed in finally
            // even when getRecord throws. A missing id or any store error gives null.
            RecordStore store = RecordStore.openRecordStore(RECORD_STORE, true);
            try {
                return store.getRecord(id);
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            return null;
        }
    }

    public void saveRecord(int id, byte[] data) {
        try {
            RecordStore store = RecordStore.openRecordStore(RECORD_STORE, true);
            // Record ids are handed out in sequence from 1. Saving id 3 in a new store adds empty
            // records 1, 2 and 3, then sets record 3.
            while (store.getNextRecordID() <= id) {
                store.addRecord(null, 0, 0);
            }
            store.setRecord(id, data, 0, data.length);
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }

    public static byte readValue() {
        return readBuffer[readPosition++];
    }

    public static int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Big-endian, first byte most significant; & 0xFF stops sign extension. Bytes 0x00
            // 0x00 0x01 0x2C give 300.
            value = value << 8 | readValue() & 0xFF;
        }
        return value;
    }

    /** A length byte, then two bytes a character. */
    public static String readString() {
        // & 0xFF turns a length byte of 128 to 255 into a positive size rather than a negative
        // one.
        char[] chars = new char[readValue() & 0xFF];
        for (int i = 0; i < chars.length; i++) {
            // Java evaluates the left operand first, so the first byte read becomes the high byte.
            chars[i] = (char) ((readValue() & 0xFF) << 8 | readValue() & 0xFF);
        }
        return new String(chars);
    }

    public static void writeValue(byte value) {
        writeBuffer[writePosition++] = value;
    }

    public static void writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            // Shifts 24, 16, 8 and 0 write the high byte first, the order readInt expects.
            writeValue((byte) (value >> shift));
        }
    }

    public static void writeString(String value) {
        // The cast keeps the low 8 bits, which readString reads back with & 0xFF.
        writeValue((byte) value.length());
        for (int i = 0; i < value.length(); i++) {
            writeValue((byte) (value.charAt(i) >> 8));
            writeValue((byte) value.charAt(i));
        }
    }
}
