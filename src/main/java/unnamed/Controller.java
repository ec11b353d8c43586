/*
 * A sound interface: load fills a slot from a resource, play starts a slot on a channel, and
 * isPlaying and stop work per channel.
 */
package unnamed;

/**
 * Sound slots loaded from resources, played on channels.
 */
public interface Controller {
    void load(int slot, int resourceId, int level, int loops);

    boolean isLoaded(int slot);

    void play(int channel, int slot);

    boolean isPlaying(int channel);

    /** -1 stops every channel. */
    void stop(int channel);

    void setEnabled(boolean enabled);
}
