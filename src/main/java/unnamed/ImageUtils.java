/*
 * Turns a bitmap into JPEG bytes at quality 85 and shrinks it step by step until the bytes fit a
 * size cap. Null input gives null.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageUtils {
    private static final int MAX_BYTES = 32 * 1024;

    /** JPEG bytes of the bitmap, scaled down until they fit a WeChat thumbnail (32 KB). */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = bitmap;
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        byte[] bytes;
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
            bytes = out.toByteArray();
            // The 32 px floor also ends the loop, so a small image can still return more than
            // MAX_BYTES.
            if (bytes.length <= MAX_BYTES || side <= 32) {
                return bytes;
            }
            // Each round cuts the longer side to 3/4 of its last value and rescales from the
            // original bitmap, not the previous copy: 1000, 750, 562, 421 px.
            side = side * 3 / 4;
            float ratio = (float) side / Math.max(bitmap.getWidth(), bitmap.getHeight());
            // Math.max(1, …) keeps a very thin image from scaling one side to 0 px.
            scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
                    Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
        }
    }
}
