/*
 * Turns a Uri into a load request when its scheme is file, android.resource or content. Each
 * nested factory serves as both the loader factory and the fetcher factory: build() hands the
 * factory itself to a new UriLoader, and buildLoadData later asks that factory for a fetcher of
 * its data type (input stream, parcel file descriptor or asset file descriptor), which reads
 * through the ContentResolver.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads data for file, android.resource and content {@link Uri}s through a {@link DataFetcherFactory}.
 *
 * @param <Data> The type of data that will be retrieved for content Uris (generally {@link
 *               InputStream} or {@link ParcelFileDescriptor}).
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {
  /**
   * Checked by handles: a Uri with any other scheme, such as http, is rejected.
   */
  private static final Set<String> SUPPORTED_SCHEMES =
      Collections.unmodifiableSet(
          new HashSet<>(Arrays.asList(ContentResolver.SCHEME_FILE,
              ContentResolver.SCHEME_ANDROID_RESOURCE, ContentResolver.SCHEME_CONTENT)));

  private final DataFetcherFactory<Data> factory;

  public UriLoader(DataFetcherFactory<Data> factory) {
    this.factory = factory;
  }

  @Override
  public LoadData<Data> buildLoadData(@NonNull Uri model, int width, int height,
      @NonNull LoadOptions options) {
    // Width, height and options are ignored. The key wraps only the Uri, and the fetcher is
    // created here but not run.
    return new LoadData<>(new UriObjectKey(model), factory.buildFetcher(model));
  }

  @Override
  public boolean handles(@NonNull Uri model) {
    // A Uri without a scheme returns null here and is not handled, because the set holds no null.
    return SUPPORTED_SCHEMES.contains(model.getScheme());
  }

  /**
   * Factory for loading {@link InputStream}s from {@link Uri}s.
   */
  public static class InputStreamFactory implements ModelLoaderFactory<Uri, InputStream>,
      DataFetcherFactory<InputStream> {
    private final ContentResolver contentResolver;

    public InputStreamFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public DataFetcher2<InputStream> buildFetcher(Uri model) {
      return new InputStreamFetcher(contentResolver, model);
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelRegistry multiFactory) {
      // Passing this makes the factory serve as the loader's fetcher factory. The registry
      // argument is not used, and the same holds for the other two factories.
      return new UriLoader<>(this);
    }
  }

  /**
   * Factory for loading {@link ParcelFileDescriptor}s from {@link Uri}s.
   */
  public static class ParcelFileDescriptorFactory implements
      ModelLoaderFactory<Uri, ParcelFileDescriptor>, DataFetcherFactory<ParcelFileDescriptor> {
    private final ContentResolver contentResolver;

    public ParcelFileDescriptorFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public DataFetcher2<ParcelFileDescriptor> buildFetcher(Uri model) {
      return new ParcelFileDescriptorFetcher(contentResolver, model);
    }

    @Override
    @NonNull
    public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelRegistry multiFactory) {
      return new UriLoader<>(this);
    }
  }

  /**
   * Factory for loading {@link AssetFileDescriptor}s from {@link Uri}s.
   */
  public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<Uri,
      AssetFileDescriptor>, DataFetcherFactory<AssetFileDescriptor> {
    private final ContentResolver contentResolver;

    public AssetFileDescriptorFactory(ContentResolver contentResolver) {
      this.contentResolver = contentResolver;
    }

    @Override
    public DataFetcher2<AssetFileDescriptor> buildFetcher(Uri model) {
      return new AssetFileDescriptorFetcher(contentResolver, model);
    }

    @Override
    public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelRegistry multiFactory) {
      return new UriLoader<>(this);
    }
  }

    /**
     * Builds a {@link DataFetcher2} for a given Uri.
     */
    public interface DataFetcherFactory<Data> {
        /**
         * Called once per buildLoadData, so each load gets its own fetcher for the given Uri.
         */
        DataFetcher2<Data> buildFetcher(Uri model);
    }
}
