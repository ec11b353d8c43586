/*
 * Holds playback settings as public fields; copyFrom overwrites all six from another instance,
 * which must not be null.
 */
package unnamed;

public class PlaybackOptions {
    public long frameInterval = 10L;
    public boolean fastMode = false;
    public boolean soundOn = true;
    public boolean vibrateOn = true;
    public boolean skipIntro = false;
    public boolean enabled = true;

    public void copyFrom(PlaybackOptions other) {
        this.frameInterval = other.frameInterval;
        this.fastMode = other.fastMode;
        this.soundOn = other.soundOn;
        this.vibrateOn = other.vibrateOn;
        this.skipIntro = other.skipIntro;
        this.enabled = other.enabled;
    }
}
