/*
 * A plain holder of an image region and its position; several sprites can share one image at
 * different frameX.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A picture of width by height at frameX in its image, placed by setPosition.
 */
public class Sprite {
    public Image image;
    public int frameX;
    public int width;
    public int height;
    protected int left;
    protected int top;

    public void setPosition(int x, int y) {
        left = x;
        top = y;
    }
}
