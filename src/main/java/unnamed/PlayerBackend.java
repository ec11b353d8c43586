/*
 * Implemented by FilePlayerBackend. close ends the player, and start plays once or, when loop is
 * true, repeatedly.
 */
package unnamed;

/**
 * What plays a FileStream's sound.
 */
public interface PlayerBackend {
    void close();

    void start(boolean loop);

    /** Stops playing; start plays again from the beginning. */
    void release();

    /** The priority of the player state. */
    int getState();
}
