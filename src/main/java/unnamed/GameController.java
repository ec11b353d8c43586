/*
 * Implements Controller over FileStream sounds. load builds a FileStream per slot and keeps it
 * only if it reached Prepared. play stops whatever the channel held and starts the slot's sound
 * there. stop releases a channel's sound and empties the channel. The channel array holds the same
 * objects as the slot array, so one sound can sit on several channels.
 */
package unnamed;

/**
 * The game's sounds: each loaded slot is a FileStream over its resource. There are as many
 * channels as slots.
 */
public class GameController implements Controller {
    private final FileStream[] sounds;
    private final FileStream[] channels;
    private boolean enabled = true;

    public GameController(BaseCanvas canvas, int slotCount) {
        sounds = new FileStream[slotCount];
        channels = new FileStream[slotCount];
    }

    /** A resource that is missing or cannot be played leaves the slot unloaded. */
    public void load(int slot, int resourceId, int level, int loops) {
        FileStream sound = new FileStream(resourceId, String.valueOf(resourceId), level);
        // A state whose priority is below Prepared's is not playable, so the slot stays null and
        // isLoaded reports false.
        if (sound.getState() < PlayerState.Prepared.getPriority()) {
            return;
        }
        sound.setLoopCount(loops);
        sounds[slot] = sound;
    }

    public boolean isLoaded(int slot) {
        return sounds[slot] != null;
    }

    public void play(int channel, int slot) {
        if (!enabled || sounds[slot] == null) {
            return;
        }
        // Releasing the channel's previous sound first means a channel only ever plays one sound.
        stop(channel);
        channels[channel] = sounds[slot];
        try {
            sounds[slot].onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying(int channel) {
        return channels[channel] != null && channels[channel].getState() == PlayerState.Started.getPriority();
    }

    public void stop(int channel) {
        if (channel == -1) {
            for (int i = 0; i < channels.length; i++) {
                stop(i);
            }
        } else if (channels[channel] != null) {
            try {
                channels[channel].onRelease();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when release threw, so isPlaying then reports false.
            channels[channel] = null;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
