/*
 * Buffers pointer events in a static queue. add drops presses and drags while their switch is off
 * but always keeps releases. hasEvent moves the oldest event into type, x and y for the getters.
 * Consumers loop on hasEvent until it returns false.
 */
package unnamed;

import java.util.Vector;

/**
 * Pointer events from the canvas, queued so that a press and a release in one frame are both
 * kept. hasEvent takes the next one; the getters read it. Types: 1 press, 2 drag, 3 release.
 */
public class InputHandler {
    private static final Vector queue = new Vector();
    private static boolean pressEnabled;
    private static boolean dragEnabled;
    private static int type;
    private static int x;
    private static int y;

    static void add(int eventType, int px, int py) {
        // Releases are never filtered, so a gesture whose press was accepted always gets its end.
        if ((eventType == 1 && !pressEnabled) || (eventType == 2 && !dragEnabled)) {
            return;
        }
        queue.addElement(new int[]{eventType, px, py});
    }

    public static boolean hasEvent() {
        if (queue.isEmpty()) {
            return false;
        }
        // Only hasEvent removes entries, so the getters keep returning the last event until it is
        // called again.
        int[] event = (int[]) queue.elementAt(0);
        queue.removeElementAt(0);
        type = event[0];
        x = event[1];
        y = event[2];
        return true;
    }

    public static int getEventType() {
        return type;
    }

    /** Pointer events carry no key. */
    public static byte getEventKey() {
        return 0;
    }

    public static int getX() {
        return x;
    }

    public static int getY() {
        return y;
    }

    public static void reset() {
        // Drops pending events but keeps the last event's fields and both switches as they are.
        queue.removeAllElements();
    }

    public static void setPressEnabled(boolean enabled) {
        pressEnabled = enabled;
    }

    public static void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }
}
