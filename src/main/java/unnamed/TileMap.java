/*
 * Draws text in a bitmap font whose glyphs are sprites cut from one strip image. setSprites must
 * supply them before getHeight or drawString is called, and every glyph is taken to have the first
 * glyph's height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Bitmap font: draws strings with the glyph sprites of a font strip.
 */
public class TileMap {
    private Sprite[] sprites;

    public void setSprites(Sprite[] sprites) {
        this.sprites = sprites;
    }

    public int getHeight() {
        return sprites[0].height;
    }

    /** Anchors as in Graphics; the horizontal part (LEFT, HCENTER, RIGHT) places the string. */
    public void drawString(Graphics g, String s, int x, int y, int anchor) {
        // A first pass adds up the glyph widths so the anchor can shift x before anything is
        // drawn; with HCENTER and a 30-pixel string, x moves 15 to the left.
        int width = 0;
        for (int i = 0; i < s.length(); i++) {
            width += glyph(s.charAt(i)).width;
        }
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= width / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= width;
        }
        for (int i = 0; i < s.length(); i++) {
            Sprite glyph = glyph(s.charAt(i));
            g.drawRegion(glyph.image, glyph.frameX, 0, glyph.width, glyph.height, 0, x, y, Graphics.TOP | Graphics.LEFT);
            x += glyph.width;
        }
    }

    /** Characters outside 32 to 127 are drawn as '?'. */
    private Sprite glyph(char c) {
        // Indexes from the space character, so a space picks sprite 0; any character outside the
        // Resources.GLYPHS range falls back to sprite 31, the '?' glyph.
        return sprites[c >= 32 && c < 32 + Resources.GLYPHS ? c - 32 : '?' - 32];
    }
}
