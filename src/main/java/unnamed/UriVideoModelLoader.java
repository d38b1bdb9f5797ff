/*
 * Model loader for video Uris, as decided by MediaStoreUriUtils.isVideoUri. It produces load data
 * only when the requested size passes isThumbnailSize and the options ask for the default frame,
 * fetching through MediaThumbFetcher.forVideo under a key built from the Uri alone; for any other
 * request it returns null. Factory builds a new loader per call from the context it was given.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import java.io.InputStream;

public class UriVideoModelLoader implements ModelLoader<Uri, InputStream> {

   private final Context appContext;

    public UriVideoModelLoader(Context context) {
        appContext = context.getApplicationContext();
    }


    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri model, int width, int height,
                                   @NonNull Options options) {
        if (MediaStoreUriUtils.isThumbnailSize(width, height) && isDefaultFrame(options)) {
            // The ObjectKey holds only the Uri, so width and height play no part in the key.
            return new LoadData<InputStream>(new ObjectKey(model),
                    MediaThumbFetcher.forVideo(appContext, model));
        }
        return null;
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        return MediaStoreUriUtils.isVideoUri(model);
    }

    private boolean isDefaultFrame(Options options) {
        Long frameTimeUs = options.get(VideoDecoder.TARGET_FRAME);
        // A missing TARGET_FRAME value counts as not the default frame, so such a request gets
        // null.
        return frameTimeUs != null && frameTimeUs.longValue() == VideoDecoder.DEFAULT_FRAME;
    }

    /**
     * The factory for URI video loaders.
     */
    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

        private final Context appContext;

        public Factory(Context context) {
            // Stored as given; the loader's constructor switches to the application context.
            this.appContext = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelRegistry registry) {
            return new UriVideoModelLoader(appContext);
        }

    }

}
