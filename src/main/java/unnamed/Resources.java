/*
 * Cuts a font image into 96 equal-width glyph sprites that share that one image. It builds the
 * slide image and its mirrored copy, and stores where a sliding sprite last stopped. The static
 * fields are global, while reachedX and reachedY belong to each instance.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Loads the font glyphs and the sliding image, keeps the record header, and is told where a
 * sliding sprite reached its target.
 */
public class Resources {
    /** A font strip holds the glyphs of characters 32 to 127, side by side. */
    public static final int GLYPHS = 96;
    public static Image slideImage;
    public static Image slideImageMirrored;
    public static byte currentRecordHeader;
    public static int currentRecordValue;
    public int reachedX;
    public int reachedY;

    public static Sprite[] loadSprites(int id) {
        Image strip = ImageLoader.getImage(id);
        // Integer division: a 960-pixel strip gives 10-pixel glyphs, and any leftover columns on
        // the right go unused.
        int width = strip.getWidth() / GLYPHS;
        Sprite[] sprites = new Sprite[GLYPHS];
        for (int i = 0; i < GLYPHS; i++) {
            sprites[i] = new Sprite();
            sprites[i].image = strip;
            sprites[i].frameX = i * width;
            sprites[i].width = width;
            sprites[i].height = strip.getHeight();
        }
        return sprites;
    }

    /** The sliding image is missing art: a blank placeholder and its mirror. */
    public static void finishLoading() {
        slideImage = Image.createImage(48, 32);
        // The mirror is kept as its own Image, so drawing it needs no transform at paint time.
        slideImageMirrored = Image.createImage(slideImage, 0, 0, 48, 32, javax.microedition.lcdui.game.Sprite.TRANS_MIRROR);
    }

    public void onTargetReached(int x, int y) {
        reachedX = x;
        reachedY = y;
    }
}
