/*
 * Supplies the BitmapFetcher decoding step by decoding the file at the given path with the
 * caller's options.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object FileBitmapFetcher : BitmapFetcher<String>() {
    override fun decodeBitmap(
        data: String,
        ops: BitmapFactory.Options,
    ): Bitmap? = BitmapFactory.decodeFile(data, ops)
}
