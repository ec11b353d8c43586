/*
 * Measures wall-clock milliseconds between successive getElapsed calls.
 */
package unnamed;

public class Timing {
    public static int fps = 20;
    /**
     * The first call measures from construction.
     */
    private long last = System.currentTimeMillis();

    /** Milliseconds since the previous call. */
    public int getElapsed() {
        long now = System.currentTimeMillis();
        int elapsed = (int) (now - last);
        last = now;
        return elapsed;
    }
}
