/*
 * Wraps Glide for the app, and every request starts from the application context, so it is not
 * bound to a screen's lifecycle. Two helpers choose decoding and disk caching from the URL: a URL
 * ending in ".gif" gets ARGB_8888 decoding and source-data caching, while any other URL, or null,
 * gets RGB_565 and Glide's automatic strategy. loadImage and loadImageCropped apply both choices;
 * loadBitmap applies only the cache choice and reports through a BitmapCallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoader {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Loads through the application context, so the request is not bound to the caller's
     * lifecycle. The callback gets onCancel when the target is cleared, the load fails or the
     * bitmap is null.
     */
    public static void loadBitmap(Context context, String imageUrl, final BitmapCallback callback) {
        DiskCacheStrategy cacheStrategy = getCacheStrategy(imageUrl);
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(imageUrl)
                .diskCacheStrategy(cacheStrategy)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                  @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            if (resource != null) {
                                callback.onBitmapReady(resource);
                            } else {
                                callback.onCancel();
                            }
                        }
                    }
                });
    }


    /**
     * The test is a case-sensitive suffix match on the whole string, so ".GIF", or a ".gif" URL
     * followed by a query string, falls through to RGB_565, which stores 2 bytes per pixel instead
     * of 4.
     */
    public static DecodeFormat getDecodeFormat(String imageUrl) {
        if (imageUrl != null && imageUrl.endsWith(".gif")) {
            return DecodeFormat.PREFER_ARGB_8888;
        }
        return DecodeFormat.PREFER_RGB_565;
    }

    /**
     * GIF URLs cache the original downloaded data rather than decoded output; the suffix rule
     * matches getDecodeFormat, so both choices always agree for a given URL.
     */
    public static DiskCacheStrategy getCacheStrategy(String imageUrl) {
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.AUTOMATIC;
        if (imageUrl != null && imageUrl.endsWith(".gif")) {
            cacheStrategy = DiskCacheStrategy.DATA;
        }
        return cacheStrategy;
    }

    public static void loadImage(Context context, ImageView imageView, String imageUrl) {
        DecodeFormat decodeFormat = getDecodeFormat(imageUrl);
        DiskCacheStrategy cacheStrategy = getCacheStrategy(imageUrl);
        Glide.with(context.getApplicationContext())
                .load(imageUrl)
                .format(decodeFormat)
                .diskCacheStrategy(cacheStrategy)
                .into(imageView);
    }

    /**
     * Same as loadImage, but the image is scaled to fill the view and the overflow is cropped.
     */
    public static void loadImageCropped(Context context, ImageView imageView, String imageUrl) {
        DecodeFormat decodeFormat = getDecodeFormat(imageUrl);
        DiskCacheStrategy cacheStrategy = getCacheStrategy(imageUrl);
        Glide.with(context.getApplicationContext())
                .load(imageUrl)
                .format(decodeFormat)
                .centerCrop()
                .diskCacheStrategy(cacheStrategy)
                .into(imageView);
    }

    /**
     * Loads a drawable resource id with a fixed DATA strategy, since there is no URL to choose
     * from.
     */
    public static void loadResImage(Context context, ImageView imageView, int resId) {
        Glide.with(context.getApplicationContext())
                .asDrawable()
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imageView);
    }

}
