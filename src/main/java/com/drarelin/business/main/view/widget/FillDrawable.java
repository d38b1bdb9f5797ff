package com.drarelin.business.main.view.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * @Desc 填充类drawable 木鱼的填充需求使用，
 * 1. Alpha暂无用
 */
public class FillDrawable extends Drawable {
    /** drawable 资源融合drawable 控制绘制区域 */
    private Drawable mSourceDrawable;

    /** 上部滤镜 */
    private ColorFilter mTopColorFilter;

    /** 下部滤镜 */
    private ColorFilter mBottomColorFilter;

    /** 比例（0~1） */
    private float mPercent;

    /** 要填充的高度（较于height） */
    private int mFillHeight;

    /** 宽度 */
    private int mWidth;

    /** 当前布局高度 */
    private int mBoundsHeight;

    public FillDrawable(Drawable sourceDrawable, ColorFilter topColorFilter, ColorFilter bottomColorFilter) {
        mSourceDrawable = sourceDrawable;
        mTopColorFilter = topColorFilter;
        mBottomColorFilter = bottomColorFilter;
    }

    @Override
    public void draw(Canvas canvas) {
        // Fill height in pixels, rounded to nearest. For example, 0.25 × 101 + 0.5 = 25.75, which
        // becomes 25.
        mFillHeight = (int) (mPercent * mBoundsHeight + 0.5f);

        //上部，也就是需要显示的剩余部分
        //裁剪出需要展示的区域，然后执行绘制
        canvas.save();
        // The top pass covers the full height. The bottom pass then repaints only the lowest
        // mFillHeight rows, so the top filter stays visible above the fill line. Swapping the
        // passes would cover the fill.
        canvas.clipRect(0, 0, mWidth, mBoundsHeight);
        // One source drawable serves both passes, so its filter is swapped before each draw. It is
        // left holding the bottom filter afterwards.
        mSourceDrawable.setColorFilter(mTopColorFilter);
        mSourceDrawable.draw(canvas);
        canvas.restore();

        //下部，也就是被填充的部分
        //裁剪出需要展示的区域，然后执行绘制
        canvas.save();
        //1. 从底部往上裁剪，所以top 是bottom - fillHeight
        //2. 记录当前画布状态，然后裁剪，绘制，最后恢复画布状态
        canvas.clipRect(0, mBoundsHeight - mFillHeight, mWidth, mBoundsHeight);
        mSourceDrawable.setColorFilter(mBottomColorFilter);
        mSourceDrawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight() {
        return mSourceDrawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return mSourceDrawable.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // Cached size used by draw; clipping always starts at 0,0.
        mWidth = bounds.width();
        mBoundsHeight = bounds.height();
        super.onBoundsChange(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        //原drawable 处理
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        //原drawable 处理
    }

    /**
     * 设置填充值
     */
    public void setAnimFillPercent(float percent) {
        // Redraws only when the value changes. The percent is not clamped to 0..1.
        if (mPercent != percent) {
            mPercent = percent;
            //重新执行绘制
            invalidateSelf();
        }
    }
}
