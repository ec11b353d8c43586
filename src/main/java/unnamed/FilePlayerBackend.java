/*
 * Plays a sound through Java Sound and guards each action with the state rules of PlayerState.
 * open moves Idle to Initialized, and then to Prepared once the Clip is open and listening. start
 * returns a Stopped player to Prepared, then plays once or loops. release stops the player and
 * close ends it. The clip's STOP events drive the move to PlaybackCompleted, and getState reports
 * the priority of the current state.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * Plays a FileStream's file or resource on a Java Sound Clip. A source that cannot be opened
 * leaves the player in Error.
 */
public class FilePlayerBackend implements PlayerBackend, LineListener {
    private Clip clip;
    private PlayerState state = PlayerState.Idle;

    public FilePlayerBackend(FileStream stream, String hashKey, String path) {
        try {
            // A missing file throws FileNotFoundException, an IOException, so the player goes to
            // Error without a clip.
            open(new FileInputStream(path));
        } catch (IOException e) {
            moveTo(PlayerState.Error);
        }
    }

    public FilePlayerBackend(FileStream stream, String hashKey, int resourceId) {
        // getResourceAsStream gives null for a missing resource, which open turns into Error.
        open(getClass().getResourceAsStream("/" + resourceId));
    }

    private void open(InputStream in) {
        if (in == null) {
            moveTo(PlayerState.Error);
            return;
        }
        moveTo(PlayerState.Initialized);
        try {
            clip = AudioSystem.getClip();
            clip.open(AudioSystem.getAudioInputStream(new BufferedInputStream(in)));
            // The listener is added only after a successful open, so update only sees events of an
            // opened clip.
            clip.addLineListener(this);
            moveTo(PlayerState.Prepared);
        } catch (Exception e) {
            moveTo(PlayerState.Error);
        }
    }

    /**
     * Moves to the given state only where PlayerState allows it: its list holds the states it may
     * be entered from.
     */
    synchronized boolean moveTo(PlayerState next) {
        if (!PlayerState.getAllowedNext(next).contains(state)) {
            return false;
        }
        state = next;
        return true;
    }

    public void start(boolean loop) {
        if (state == PlayerState.Stopped) {
            moveTo(PlayerState.Prepared);
        }
        if (moveTo(PlayerState.Started)) {
            // Rewinds so that every start plays from the beginning, including after playback has
            // completed.
            clip.setFramePosition(0);
            if (loop) {
                clip.loop(Clip.LOOP_CONTINUOUSLY);
            } else {
                clip.start();
            }
        }
    }

    public void release() {
        if (moveTo(PlayerState.Stopped)) {
            clip.stop();
        }
    }

    public void close() {
        moveTo(PlayerState.End);
        // clip stays null when the source could not be opened, so it is checked before closing.
        if (clip != null) {
            clip.close();
        }
    }

    public int getState() {
        return state.getPriority();
    }

    /** The end of the sound completes playback; a stop that release made is refused here. */
    public void update(LineEvent event) {
        if (event.getType() == LineEvent.Type.STOP) {
            moveTo(PlayerState.PlaybackCompleted);
        }
    }
}
