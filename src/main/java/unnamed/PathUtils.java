/*
 * A single helper that strips the extension from a file name.
 */
package unnamed;

import java.io.File;

public class PathUtils {
    /**
     * The file's name without its extension, e.g. "layer_bg" for ".../layer_bg.png".
     */
    public static String getName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Requiring dot > 0 keeps a name such as ".nomedia" whole. Only the last dot counts, so
        // "a.b.png" gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
