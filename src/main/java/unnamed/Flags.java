/*
 * One global switch, rowsEnabled, shared across the game's classes.
 */
package unnamed;

public class Flags {
    public static boolean rowsEnabled;
}
