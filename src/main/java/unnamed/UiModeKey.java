/*
 * Cache key that combines a context-based key with the night-mode bits of the current
 * configuration, so day and night entries stay apart. Equality, hash code and the disk-cache
 * digest all include both parts.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeKey implements CacheKey {
    private final CacheKey key;
    private final int uiMode;

    private UiModeKey(int uiMode, CacheKey key) {
        this.uiMode = uiMode;
        this.key = key;
    }

    @NonNull
    public static CacheKey obtain(@NonNull Context context) {
        CacheKey contextKey = ContextKeys.forContext(context);
        // Masking keeps only the night bits, so other uiMode fields do not split the cache.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeKey(uiMode, contextKey);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        this.key.updateDiskCacheKey(messageDigest);
        // The digest takes the wrapped key first, then uiMode as 4 big-endian bytes, which is
        // ByteBuffer's default order.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.uiMode).array());
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (!(obj instanceof UiModeKey)) {
            return false;
        }
        UiModeKey uiModeKey = (UiModeKey) obj;
        if (this.uiMode == uiModeKey.uiMode && this.key.equals(uiModeKey.key)) {
            equal = true;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return CommonUtils.hash(this.key, this.uiMode);
    }
}
