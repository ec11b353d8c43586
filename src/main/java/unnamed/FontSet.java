/*
 * Looks up texts by id in GameScreen's shared text table.
 */
package unnamed;

/**
 * The texts that the bitmap fonts draw, from the text table.
 */
public class FontSet {
    public String getText(int id) {
        return GameScreen.texts.get(id);
    }
}
