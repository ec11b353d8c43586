/*
 * Reads the whole resource named by current into memory, decodes it as UTF-8 and splits it into
 * lines, so get(id) returns line id. A failed read keeps the previous table.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The text table of one language: resource `current`, one text a line, line N holding text N.
 */
public class Language {
    /** 5120 German, 5121 English, 5122 French, 5123 Italian, 5124 Portuguese, 5125 Spanish. */
    public static int current = 5121;
    private String[] lines = new String[0];

    public void load() {
        try {
            InputStream in = getClass().getResourceAsStream("/" + current);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            // Reads in 1 KB chunks until read reports no more bytes.
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
            }
            in.close();
            // Text 0 is the empty string before the first line.
            lines = ("\n" + new String(out.toByteArray(), "UTF-8")).split("\r?\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String get(int id) {
        return lines[id];
    }
}
