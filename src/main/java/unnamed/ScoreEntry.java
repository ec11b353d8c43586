/*
 * A name and score pair; reset empties it for reuse.
 */
package unnamed;

public class ScoreEntry {
    public String name = "";
    public int score;

    public void reset() {
        name = "";
        score = 0;
    }
}
