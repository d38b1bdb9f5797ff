/*
 * Opens a content Uri through a ContentResolver on the calling thread and hands the result to a
 * callback; subclasses decide how to open and close the data. The opened object is kept in a field
 * so that cleanup can close it later, which means loadData must run before cleanup for anything to
 * be released.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriDataFetcher<T> implements DataFetcher2< T> {
  private final Uri uri;
  private final ContentResolver contentResolver;
  private T data;

  public LocalUriDataFetcher(ContentResolver contentResolver, Uri uri) {
    this.contentResolver = contentResolver;
    this.uri = uri;
  }

  @Override
  public final void loadData(@NonNull Priority priority, @NonNull DataFetcher2.DataFetcherCallback<? super T> callback) {
    try {
      // Only FileNotFoundException is caught; runtime exceptions from openData propagate to the
      // caller and never reach onLoadFailed.
      data = openData(uri, contentResolver);
      callback.onDataReady(data);
    } catch (FileNotFoundException e) {
      if (Log.isLoggable("LocalUriFetcher", Log.DEBUG)) {
        Log.d("LocalUriFetcher", "Failed to open Uri", e);
      }

      callback.onLoadFailed(e);
    }
  }

  @Override
  public void cleanup() {
    if (data != null) {
      try {
        // An IOException while closing is swallowed, so cleanup never throws.
        closeData(data);
      } catch (IOException e) {
        // Ignored.
      }
    }
  }

  /**
   * loadData finishes synchronously, so cancel has nothing in flight to stop.
   */
  @Override
  public void cancel() {
    // Do nothing.
  }

  @NonNull
  @Override
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }

  protected abstract T openData(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

  protected abstract void closeData(T data) throws IOException;
}
