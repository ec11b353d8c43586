/*
 * One global movement setting, the slide speed, shared across the game.
 */
package unnamed;

public class Physics {
    /** Pixels a sliding sprite moves each update. */
    public static int slideSpeed = 8;
}
