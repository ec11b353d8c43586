/*
 * Holds the button layer that GameScreen creates; its constructor keeps nothing.
 */
package unnamed;

/**
 * The button layer; made at load step 7. Its buttons are not in these files.
 */
public class ButtonLayer {
    public ButtonLayer(GameScreen screen) {
    }
}
