/*
 * One global spacing value, 4, shared across the game's classes.
 */
package unnamed;

public class Layout {
    public static int spacing = 4;
}
