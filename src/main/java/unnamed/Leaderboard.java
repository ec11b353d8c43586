/*
 * The array is sized to HighScoreScreen.entries and starts with every slot null.
 */
package unnamed;

/**
 * The online high-score table: the entries received and how many there are.
 */
public class Leaderboard {
    public ScoreEntry[] entries = new ScoreEntry[HighScoreScreen.entries];
    public int entryCount;
}
