/*
 * An eager singleton whose getTypeface always returns the platform bold default, so every caller
 * shares one Typeface and no asset is loaded.
 */
package unnamed;

import android.graphics.Typeface;

/** The typeface for the count texts. The app ships no font file, so it is the bold system face. */
public class FontManager {
    private static final FontManager INSTANCE = new FontManager();

    public static FontManager getInstance() {
        return INSTANCE;
    }

    public Typeface getTypeface() {
        return Typeface.DEFAULT_BOLD;
    }
}
