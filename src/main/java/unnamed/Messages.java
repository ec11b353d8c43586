/*
 * One global status string, read and set by other classes.
 */
package unnamed;

public class Messages {
    /** The online table's status; "YES" once it is received. Never null. */
    public static String status = "";
}
