/*
 * Static pass-through to ViewTarget.setTagId; set it once at startup, before Glide loads any image
 * into a view.
 */
package unnamed;

import com.bumptech.glide.request.target.ViewTarget;

/**
 * Gives Glide its own view tag id, so views keep their setTag free for the app.
 */
public class GlideTagConfig {

    public static void setTagId(int tagId) {
        ViewTarget.setTagId(tagId);
    }
}
