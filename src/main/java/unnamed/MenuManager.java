/*
 * Holds the menus that GameScreen creates; its constructor keeps nothing.
 */
package unnamed;

/**
 * The menus; made at load step 7. The menus themselves are not in these files.
 */
public class MenuManager {
    public MenuManager(GameScreen screen) {
    }
}
