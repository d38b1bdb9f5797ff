/*
 * Allocator with no pooling: getOrAllocate and allocate both create a new Bitmap on each call,
 * free recycles the bitmap at once, and trimMemory and clear hold nothing to release.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class BitmapPool implements BitmapAllocator {

  @Override
  @NonNull
  public Bitmap getOrAllocate(int w, int h, Bitmap.Config config) {
    return allocate(w, h, config);
  }

  @Override
  @NonNull
  public Bitmap allocate(int w, int h, Bitmap.Config config) {
    return Bitmap.createBitmap(w, h, config);
  }

  @Override
  public void free(Bitmap bitmap) {
    bitmap.recycle();
  }

  @Override
  public void trimMemory(int level) {

  }

  @Override
  public void clear() {

  }
}
