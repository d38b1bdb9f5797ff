/*
 * Immutable holder that pairs a bitmap with the left and top coordinates where it is drawn; all
 * three values are set in the constructor and only read afterwards.
 */
package com.drarelin.common.bean;

import android.graphics.Bitmap;

/**
 * One bitmap of a guide overlay and where it is drawn.
 */
public class GuideBitmapRes {
    private final Bitmap bitmap;
    private final float left;
    private final float top;

    public GuideBitmapRes(Bitmap bitmap, float left, float top) {
        this.bitmap = bitmap;
        this.left = left;
        this.top = top;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }
}
