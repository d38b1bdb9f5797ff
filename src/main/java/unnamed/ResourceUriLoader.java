package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

/**
 * A base {@link ModelLoader} for translating app specific resource id {@link Integer}s into resource
 * {@link Uri}s and delegating to a {@link ModelLoader} for
 * for {@link Uri}s to actually load the data.
 *
 * <p>Note - This class should handle mapping invalid resource ids to null values.
 *
 * @param <Data> The type of data that the underlying loader will load.
 */
public class ResourceUriLoader<Data> implements ModelLoader<Integer, Data> {
    private final Resources resources;
    private final ModelLoader<Uri, Data> uriLoader;

    /**
     * Loads data using resource {@link Uri}s via the given wrapped loader for {@link Uri}s.
     *
     * @param resources The resources used to obtain resource Uris.
     * @param uriLoader The loader for {@link Uri}s that will be used to load data.
     */
    public ResourceUriLoader(Resources resources, ModelLoader<Uri, Data> uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Nullable
    private Uri resourceIdToUri(Integer resourceId) {
        Uri uri = null;
        try {
            String packageName = this.resources.getResourcePackageName(resourceId);
            String resourceType = this.resources.getResourceTypeName(resourceId);
            String resourceName = this.resources.getResourceEntryName(resourceId);
            StringBuilder uriBuilder = new StringBuilder("android.resource://");
            uriBuilder.append(packageName);
            uriBuilder.append('/');
            uriBuilder.append(resourceType);
            uriBuilder.append('/');
            uriBuilder.append(resourceName);
            String uriStr = uriBuilder.toString();
            uri = Uri.parse(uriStr);
        } catch (Resources.NotFoundException e) {
            // Logs only when the "ResourceLoader" tag allows WARN, so unresolved ids are
            // silent by default.
            if (Log.isLoggable("ResourceLoader", Log.WARN)) {
                String idText = String.valueOf(resourceId);
                // The fixed prefix is 30 characters, so 35 leaves slack. A 10-digit id gives
                // capacity 45.
                StringBuilder message = new StringBuilder(idText.length() + 35);
                message.append("Received invalid resource id: ");
                message.append(idText);
                Log.w("ResourceLoader", message.toString(), e);
            }
        }

        return uri;
    }

    /**
     * Returns null when the id does not resolve. Otherwise the wrapped Uri loader decides the
     * result, including its own null.
     */
    @Override
    public ModelLoader.LoadData<Data> buildLoadData(@NonNull Integer resourceId, int width, int height, @NonNull Options options) {
        ModelLoader.LoadData<Data> loadData = null;
        Uri uri = this.resourceIdToUri(resourceId);
        if (uri != null) {
            loadData = this.uriLoader.buildLoadData(uri, width, height, options);
        }

        return loadData;
    }

    /**
     * Accepts every Integer. Unresolvable ids are turned away later, in buildLoadData, by a null
     * return.
     */
    @Override
    public boolean handles(@NonNull Integer model) {
        return true;
    }

    /**
     * A factory for streams that will obtain a {@link Uri} for a given resource id and then use a
     * wrapped loader to translate the {@link Uri} into a stream.
     */
    public static class StreamLoaderFactory implements ModelLoaderFactory<Integer, InputStream> {
        private final Resources resources;

        public StreamLoaderFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        @NonNull
        public ModelLoader<Integer, InputStream> build(MultiModelRegistry registry) {
            ModelLoader<Uri, InputStream> uriLoader = registry.getLoader(Uri.class, InputStream.class);
            return new ResourceUriLoader<InputStream>(resources, uriLoader);
        }
    }

    /**
     * A factory for file descriptors that will obtain a {@link Uri} for a given resource id and then
     * use a wrapped loader to translate the {@link Uri} into a file descriptor.
     */
    public static class ParcelFileDescriptorLoaderFactory implements ModelLoaderFactory<Integer, ParcelFileDescriptor> {
        private final Resources resources;

        public ParcelFileDescriptorLoaderFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        @NonNull
        public ModelLoader<Integer, ParcelFileDescriptor> build(MultiModelRegistry registry) {
            ModelLoader<Uri, ParcelFileDescriptor> uriLoader = registry.getLoader(Uri.class, ParcelFileDescriptor.class);
            return new ResourceUriLoader<ParcelFileDescriptor>(resources, uriLoader);
        }
    }

    /**
     * A factory for afds that will obtain a {@link Uri} for a given resource id and then use a
     * wrapped loader to translate the {@link Uri} into an afd.
     */
    public static final class AssetFileDescriptorLoaderFactory implements ModelLoaderFactory<Integer, AssetFileDescriptor> {
        private final Resources resources;

        public AssetFileDescriptorLoaderFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public ModelLoader<Integer, AssetFileDescriptor> build(MultiModelRegistry registry) {
            ModelLoader<Uri, AssetFileDescriptor> uriLoader = registry.getLoader(Uri.class, AssetFileDescriptor.class);
            return new ResourceUriLoader<>(resources, uriLoader);
        }
    }

    /**
     * A factory that maps resource Integers to {@link Uri}s.
     */
    public static class UriLoaderFactory implements ModelLoaderFactory<Integer, Uri> {
        private final Resources resources;

        /**
         * @param resources The resources to translate {@link Integer}s to {@link Uri}s with.
         */
        public UriLoaderFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        @NonNull
        public ModelLoader<Integer, Uri> build(MultiModelRegistry registry) {
            return new ResourceUriLoader<Uri>(resources, UriLoaders.getInstance());
        }
    }
}
