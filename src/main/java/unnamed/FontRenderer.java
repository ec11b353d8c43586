/*
 * Wraps a selected Font for measuring and drawing text. select must come before the other methods,
 * because they all use the field it sets. drawString also leaves that font set on the Graphics.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text in the selected system font, in its own light colour as a bitmap font would, leaving
 * the graphics colour as it was.
 */
public class FontRenderer {
    private static final int COLOUR = 0xFFFFFF;
    private Font font;

    public void select(Font font) {
        this.font = font;
    }

    public int getHeight() {
        return font.getHeight();
    }

    public int stringWidth(String s) {
        return font.stringWidth(s);
    }

    public void drawString(Graphics g, String s, int x, int y, int anchor) {
        int colour = g.getColor();
        g.setFont(font);
        g.setColor(COLOUR);
        g.drawString(s, x, y, anchor);
        g.setColor(colour);
    }
}
