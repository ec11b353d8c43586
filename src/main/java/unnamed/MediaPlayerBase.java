/*
 * Base for sounds. Subclasses supply the life-cycle actions and the current state. seekTo and
 * applyLoopCount check that state through PlayerState priorities before a subclass changes the
 * position or the loop count.
 */
package unnamed;

/**
 * A sound with its loop count and position. The player's rules: a loop count of 0 is refused, so
 * is a change while the sound plays, and a closed sound cannot seek.
 */
public abstract class MediaPlayerBase {
    protected final String hashKey;
    protected final int level;
    /** How often the sound plays; -1 loops until stopped. */
    protected int loopCount = 1;
    protected long position;

    public MediaPlayerBase(String hashKey, int level) {
        this.hashKey = hashKey;
        this.level = level;
    }

    public abstract void closeAndDelete() throws Exception;

    public abstract void onPrepare() throws Exception;

    public abstract void onStart() throws Exception;

    public abstract void onRelease() throws Exception;

    public abstract long seek(long timeMs) throws SeekException;

    public abstract void setLoopCount(int loopCount);

    /** The player state's priority: 0 closed, 400 started. */
    public abstract int getState();

    protected void seekTo(long timeMs) throws SeekException {
        if (getState() == PlayerState.End.getPriority()) {
            throw new SeekException("closed");
        }
        // Negative times clamp to 0, so seekTo(-50) sets position 0.
        position = Math.max(0L, timeMs);
    }

    protected void applyLoopCount(int count) {
        if (count == 0) {
            // Checked first, so a count of 0 is refused in any state.
            throw new IllegalArgumentException("loop count " + count);
        }
        // Only validates and never stores the count, so a subclass assigns loopCount itself after
        // this returns.
        if (getState() == PlayerState.Started.getPriority()) {
            throw new IllegalStateException("playing");
        }
    }
}
