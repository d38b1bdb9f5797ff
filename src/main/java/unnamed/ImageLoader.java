package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DecodeFormat;

public class ImageLoader {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Loads through the application context, so the request is not bound to the caller's
     * lifecycle. The callback gets onFailed when the target is cleared or the bitmap is null.
     */
    public static void loadBitmap(Context context, String imageUrl, final BitmapCallback callback) {
        CacheStrategy encodeQuality = getCacheStrategy(imageUrl);
        com.bumptech.glide.a.s(context.getApplicationContext())
                .j()
                .u0(imageUrl)
                .f(encodeQuality)
                .n0(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                  @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            if (resource != null) {
                                callback.onLoaded(resource);
                            } else {
                                callback.onFailed();
                            }
                        }
                    }
                });
    }


    /**
     * Only a URL ending exactly in ".gif" gets ARGB_8888. The match is case-sensitive, and a query
     * string defeats it. All other images use RGB_565 at 2 bytes per pixel instead of 4, with no
     * alpha.
     */
    public static DecodeFormat getDecodeFormat(String imageUrl) {
        if (imageUrl != null && imageUrl.endsWith(".gif")) {
            return DecodeFormat.PREFER_ARGB_8888;
        }
        return DecodeFormat.PREFER_RGB_565;
    }

    /**
     * Uses the same ".gif" suffix rule as getDecodeFormat, so the decode format and cache strategy
     * always agree.
     */
    public static CacheStrategy getCacheStrategy(String imageUrl) {
        CacheStrategy encodeQuality = CacheStrategy.DEFAULT;
        if (imageUrl != null && imageUrl.endsWith(".gif")) {
            encodeQuality = CacheStrategy.GIF;
        }
        return encodeQuality;
    }

    public static void loadImage(Context context, ImageView imageView, String imageUrl) {
        DecodeFormat decode = getDecodeFormat(imageUrl);
        CacheStrategy encodeQuality = getCacheStrategy(imageUrl);
        com.bumptech.glide.a.s(context.getApplicationContext())
                .q(imageUrl)
                .h(decode)
                .f(encodeQuality)
                .q0(imageView);
    }

    /**
     * Same as loadImage, except for one extra builder call before the cache strategy is set.
     */
    public static void loadImageCropped(Context context, ImageView imageView, String imageUrl) {
        DecodeFormat decode = getDecodeFormat(imageUrl);
        CacheStrategy encodeQuality = getCacheStrategy(imageUrl);
        com.bumptech.glide.a.s(context.getApplicationContext())
                .q(imageUrl)
                .h(decode)
                .c()
                .f(encodeQuality)
                .q0(imageView);
    }

    /**
     * Resource images always use the GIF cache strategy, whatever their actual format.
     */
    public static void loadResImage(Context context, ImageView imageView, int resId) {
        com.bumptech.glide.a.s(context.getApplicationContext())
                .l()
                .s0(resId)
                .f(CacheStrategy.GIF)
                .q0(imageView);
    }

}
