package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeKey implements CacheKey {
    private final CacheKey key;
    private final int uiMode;

    private UiModeKey(int i, CacheKey cacheKey) {
        this.uiMode = i;
        this.key = cacheKey;
    }

    @NonNull
    public static CacheKey obtain(@NonNull Context context) {
        CacheKey forContext = ContextKeys.forContext(context);
        int i = context.getResources().getConfiguration().uiMode & 48;
        return new UiModeKey(i, forContext);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        this.key.updateDiskCacheKey(messageDigest);
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.uiMode).array());
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = false;
        if (!(obj instanceof UiModeKey)) {
            return false;
        }
        UiModeKey uiModeKey = (UiModeKey) obj;
        if (this.uiMode == uiModeKey.uiMode && this.key.equals(uiModeKey.key)) {
            z = true;
        }
        return z;
    }

    @Override
    public int hashCode() {
        return CommonUtils.hash(this.key, this.uiMode);
    }
}
