package unnamed;

import android.graphics.Bitmap;

/**
 * 提供bitmap
 */
public abstract class BitmapProvider {

    /**
     * 分配内存
     * @param columns 宽
     * @param lines  高
     * @param bitmapConfig  config
     */
    public abstract CloseableReference2<Bitmap> createBitmap(int columns, int lines, Bitmap.Config bitmapConfig);
}
