/*
 * Caches images by id in an IntHashMap and creates each from resource "/id" on its first request.
 * A failed load throws a RuntimeException and caches nothing, so a later call tries again.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Images from the resources, each loaded once.
 */
public class ImageLoader {
    private static final IntHashMap cache = new IntHashMap(8);

    public static Image getImage(int id) {
        Image image = (Image) cache.get(id);
        if (image == null) {
            try {
                image = Image.createImage("/" + id);
            } catch (IOException e) {
                throw new RuntimeException("image " + id + ": " + e);
            }
            cache.put(id, image);
        }
        return image;
    }
}
