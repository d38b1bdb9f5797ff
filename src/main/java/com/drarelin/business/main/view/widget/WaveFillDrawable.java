/*
 * Draws a wrapped drawable twice. The first pass draws it whole, with the tint filter, clipped to
 * the bounds. The second pass draws it only inside a wave-topped region that rises from the bottom
 * to fillFraction of the height, using the overlay filter. Each bounds change restarts a looping
 * animator that slides the wave sideways by up to the width every second and invalidates on every
 * frame, and draw rebuilds the path from the current shift.
 */
package com.drarelin.business.main.view.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import unnamed.DimenUtil;

public class WaveFillDrawable extends Drawable {
    // 填充效果用的图像
    private final Drawable content;
    // 宽、高、填充的最终高度（y坐标）、波浪基线的y坐标、波形震幅
    private int width, height, fillOffset, waveBaseY, waveAmplitude = DimenUtil.dpToPx(5);
    // 填充百分比、波的偏移量
    private float fillFraction, waveShift = 0;
    // 滤镜显示对象
    private ColorFilter tintFilter, overlayFilter;
    // 正在运行的波形动画
    private ValueAnimator waterWaveAnimator;

    public WaveFillDrawable(Drawable content) {
        this.content = content;
    }

    // 生成波形路径
    private Path createWavePath() {
        // fillOffset is measured up from the bottom: a height of 300 with fraction 0.4 gives an
        // offset of 120 and a base line at y = 180.
        waveBaseY = height - fillOffset;
        int waveWidth = width / 2;
        // Five half-waves, each width / 2 wide, start 1.5 widths left of the origin. Their end
        // points run from -width to width, plus waveShift, so every shift from 0 to width keeps
        // 0..width covered. One full wave spans the width, so sliding by the whole width lands on
        // the same shape.
        int startX = -waveWidth * 3;
        Path path = new Path();
        path.moveTo(startX, waveBaseY);
        for (int i = -3; i < 2; i++) {
            // 画贝瑟型曲线
            int shift = waveWidth * i;
            // The control point sits mid half-wave at the base plus or minus the amplitude, so
            // successive segments alternate between trough and crest.
            path.quadTo(shift + waveWidth / 2 + waveShift, waveYAt(i), shift + waveWidth + waveShift, waveBaseY);
        }

        // 闭合路径
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        return path;
    }

    private int waveYAt(int index) {
        // Java's % keeps the sign, so for i = -3 the remainder is -1 and the point lies above the
        // base line. Only even indices fall below it.
        return index % 2 == 0 ? waveBaseY + waveAmplitude : waveBaseY - waveAmplitude;
    }

    // 开始波形动画
    private void startWaveAnimation() {
        // The range is fixed to the width at the moment the animator starts, and it repeats every
        // second. An earlier one, started for the old bounds, is cancelled first.
        if (waterWaveAnimator != null) {
            waterWaveAnimator.cancel();
        }
        waterWaveAnimator = ValueAnimator.ofFloat(0, width);
        // 线性
        waterWaveAnimator.setInterpolator(new LinearInterpolator());
        waterWaveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                // 更新偏移量
                waveShift = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        waterWaveAnimator.setDuration(1000);
        // 无限循环
        waterWaveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waterWaveAnimator.start();
    }

    public void setFillFraction(@FloatRange(from = 0.0, to = 1.0) float fillFraction) {
        // Unlike updateFillFraction, this does not invalidate, so the new level appears at the
        // next draw.
        this.fillFraction = fillFraction;
    }


    @Override
    public void draw(Canvas canvas) {
        // Adding 0.5 before the cast rounds to the nearest pixel.
        fillOffset =  (int) (fillFraction * height + 0.5f);
        canvas.save();
        canvas.clipRect(0, 0, width, height);
        // A null tintFilter clears any filter, so in that case the first pass draws the content
        // unfiltered.
        content.setColorFilter(tintFilter);
        content.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.clipPath(createWavePath());
        // Without an overlay filter, the second pass keeps the tint filter set in the first pass.
        if (overlayFilter != null) {
            content.setColorFilter(overlayFilter);
        }
        content.draw(canvas);
        canvas.restore();
    }

    public WaveFillDrawable setOverlayColor(@ColorInt int color, PorterDuff.Mode mode) {
        overlayFilter = new PorterDuffColorFilter(color, mode);
        return this;
    }

    public void updateFillFraction(@FloatRange(from = 0.0, to = 1.0) float ratio) {
        this.fillFraction = ratio;
        // 刷新
        invalidateSelf();
    }

    public WaveFillDrawable setMultiplyTint(@ColorInt int color) {
        return setTintColor(color, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public int getIntrinsicHeight() {
        return content.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return content.getIntrinsicWidth();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public WaveFillDrawable setTintColor(@ColorInt int color, PorterDuff.Mode mode) {
        tintFilter = new PorterDuffColorFilter(color, mode);
        return this;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        width = bounds.width();
        height = bounds.height();
        super.onBoundsChange(bounds);

        startWaveAnimation();
    }

    public void setAnimFillPercent(float percentValue) {
        // Invalidates only when the value actually changes.
        if (fillFraction != percentValue) {
            fillFraction = percentValue;
            invalidateSelf();
        }
    }
}
