/*
 * Thrown by seekTo when a closed sound is asked to seek.
 */
package unnamed;

public class SeekException extends Exception {
    public SeekException(String message) {
        super(message);
    }
}
