/*
 * Lists playback states, each with a priority value and a list of states returned by
 * getAllowedNext. The lists are filled in the static block because a constructor cannot refer to
 * constants created after it. Idle, End and Error list every state; each other state lists one to
 * four.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public enum PlayerState {
    Idle(200),
    Initialized(200),
    Preparing(200),
    Prepared(300),
    Started(400),
    Stopped(300),
    Paused(300),
    PlaybackCompleted(300),
    End(0),
    Error(200);

    private final int priority;
    /**
     * A fixed-size list from Arrays.asList, set only in the static block.
     */
    private List allowedNext;

    PlayerState(int priority) {
        this.priority = priority;
    }

    /**
     * Returns a fresh copy, so each list built from it has its own array.
     */
    public static PlayerState[] copyValues() {
        return values().clone();
    }

    public static List getAllowedNext(PlayerState from) {
        return from.allowedNext;
    }

    public int getPriority() {
        return this.priority;
    }

    static {
        Idle.allowedNext = Arrays.asList(copyValues());
        Initialized.allowedNext = Arrays.asList(new PlayerState[]{Idle});
        Preparing.allowedNext = Arrays.asList(new PlayerState[]{Initialized, Stopped});
        Prepared.allowedNext = Arrays.asList(new PlayerState[]{Initialized, Preparing, Stopped});
        Started.allowedNext = Arrays.asList(new PlayerState[]{Prepared, Paused, PlaybackCompleted});
        Stopped.allowedNext = Arrays.asList(new PlayerState[]{Prepared, Started, Paused, PlaybackCompleted});
        Paused.allowedNext = Arrays.asList(new PlayerState[]{Started});
        PlaybackCompleted.allowedNext = Arrays.asList(new PlayerState[]{Started});
        End.allowedNext = Arrays.asList(copyValues());
        Error.allowedNext = Arrays.asList(copyValues());
    }
}
