package unnamed;

import android.graphics.Bitmap;

/**
 * Receives a loaded bitmap, or onCancel when the request is cancelled or fails.
 */
public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
    void onCancel();
}
