/*
 * Models one falling sprite. On each drawn frame it moves down by its fall speed and sideways by
 * the sine of a sway angle. It either restarts above the area or finishes once it passes the
 * vanish line, at three quarters of the area height, or moves beyond either side. The public
 * constructor copies the Builder's settings, picks a random start, then randomizes speed, scale
 * and sway angle. FallingView passes a sample's config to that constructor.
 */
package com.drarelin.business.main.view.widget.snow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

public class Snowflake {
    private boolean randomSpeed;
    private boolean randomScale;
    public int speed;
    public float fallSpeed;
    public Builder config;
    private boolean randomSway;
    private boolean randomSwing;
    private float swayAngle;
    public int swayAmplitude;
    private Random random;
    public Bitmap bitmap;
    private float width;
    private float height;
    private int areaWidth;
    private int areaHeight;
    public float x;
    public float y;
    private Paint paint;
    private boolean finished;

    private void step(boolean loop, boolean fade) {
        applySway();
        applyFall();
        // The division happens first: an area 1080 high gives 270 * 3 = 810.
        float vanishLineY = areaHeight / 4 * 3;
        // 距离消失线还有100时启用alpha渐变
        if (fade && y > vanishLineY - 100) {
            // Opacity falls linearly over the last 100 px: with the line at 810, y = 760 gives 255
            // - 127 = 128.
            int alpha = 255 - (int) (((y - vanishLineY + 100) / 100 * 255));
            paint.setAlpha(alpha);
        }

        // A flake is kept until it is a full bitmap width beyond either side.
        if (y > vanishLineY || x < -bitmap.getWidth() || x > areaWidth + bitmap.getWidth()) {
            if (loop) {
                reset();
            } else {
                finished = true;
                // Recycles the bitmap that scaleBitmap produced for this flake. drawAndStep skips
                // drawing once it is recycled.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    private void applySway() {
        // sin keeps the drift within 10 px per frame in either direction, and the sign of the
        // angle sets the direction.
        x += Math.sin(swayAngle) * 10;
        if (randomSwing) {
            swayAngle += (float) (random.nextBoolean() ? -1 : 1) * Math.random() * 0.0025;
        }
    }

    private void applyFall() {
        y = y + fallSpeed;
    }

    private void scaleBitmap() {
        float originWidth = bitmap.getWidth();
        float originHeight = bitmap.getHeight();
        if (randomScale) {
            // nextInt(10) + 1 runs from 1 to 10, so the scale runs from 0.2 to 1.1. A draw of 4
            // gives 0.6, which is raised to minScale if it is smaller.
            float scale = (random.nextInt(10) + 1) * 0.1f + 0.1f;
            if (scale < config.minScale) {
                scale = config.minScale;
            }
            float w = originWidth * scale;
            float h = originHeight * scale;
            // A scale equal to 1 takes a mutable copy instead of a resampled bitmap.
            if (scale == 1.0f) {
                bitmap = bitmap.copy(bitmap.getConfig(), true);
            } else {
                bitmap = config.scaleBitmap(bitmap, (int) w, (int) h);
            }
        } else {
            bitmap = bitmap.copy(bitmap.getConfig(), true);
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    private void randomizeFallSpeed() {
        if (randomSpeed) {
            // Random speed multiplies by 1.1, 1.2 or 1.3, so a speed of 10 gives 11, 12 or 13 px
            // per frame.
            fallSpeed = (float) ((random.nextInt(3) + 1) * 0.1 + 1) * speed;
        } else {
            fallSpeed = speed;
        }
    }

    private void randomizeSwayAngle() {
        // Random sway picks a value between -a/50 and a/50; fixed sway uses a/50. An amplitude of
        // 100 gives 2.0, which the clamp below cuts to π/2.
        if (randomSway) {
            // 随机扭动角度
            this.swayAngle = (float) ((random.nextBoolean() ? -1 : 1) * Math.random() * swayAmplitude / 50);
        } else {
            this.swayAngle = swayAmplitude / 50.0f;
        }

        if (swayAngle > Math.PI / 2) {
            this.swayAngle = (float) (Math.PI / 2);
        } else if (this.swayAngle < -Math.PI / 2) {
            this.swayAngle = (float) (-Math.PI / 2);
        }
    }

    private void reset() {
        // 重置
        this.y = -this.height;
        randomizeFallSpeed();
        randomizeSwayAngle();
    }

    // 渲染到画板
    public void draw(Canvas canvas, boolean loop) {
        drawAndStep(canvas, loop, true);
    }

    // 渲染一帧
    public void drawAndStep(Canvas canvas, boolean loop, boolean fade) {
        // The position advances before drawing, so the first draw already shows the first step.
        step(loop, fade);
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, x, y, paint);
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public Snowflake(Builder builder, int width, int height) {
        config = builder;
        // A zero size falls back to 1920 by 1080.
        areaWidth = width == 0 ? 1920 : width;
        areaHeight = height == 0 ? 1080 : height;
        random = new Random();
        // 从x坐标0～区域宽度之间随机
        x = random.nextInt(areaWidth);
        // 让雪花有阶梯感
        y = random.nextInt(areaHeight) - areaHeight;
        speed = config.speed;
        fallSpeed = speed;

        swayAmplitude = config.swayAmplitude;
        randomSway = config.randomSway;
        randomSwing = config.randomSwing;
        randomSpeed = config.randomSpeed;
        randomScale = config.randomScale;
        // 装载图片
        bitmap = config.bitmap;
        paint = new Paint();

        // 下落速度
        randomizeFallSpeed();
        // 图片缩放
        scaleBitmap();
        // 角度
        randomizeSwayAngle();
    }

    private Snowflake(Builder builder) {
        this.config = builder;
        speed = builder.speed;
        bitmap = builder.bitmap;
        randomSpeed = builder.randomSpeed;
        randomScale = builder.randomScale;
        randomSway = builder.randomSway;
        randomSwing = builder.randomSwing;
    }

    /**
     * Holds the source bitmap and the options. The defaults are speed 10, every random option off,
     * and minScale and swayAmplitude 0.
     */
    public static final class Builder {
        private int speed = 10;
        private boolean randomSpeed, randomScale, randomSway, randomSwing;
        private Bitmap bitmap;
        private float minScale;
        private int swayAmplitude;

        public Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
            randomSway = false;
            randomSwing = false;
            randomSpeed = false;
            randomScale = false;
        }

        public Snowflake build() {
            return new Snowflake(this);
        }

        public Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Factors are target size over source size, so 64 px scaled to 32 gives 0.5. The
            // filter flag smooths the result.
            float scaleWidth = width / w;
            float scaleHeight = height / h;
            matrix.postScale(scaleWidth, scaleHeight);
            return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        }

        public Builder setRandomScale(boolean randomScale, float minScale) {
            this.randomScale = randomScale;
            this.minScale = minScale;
            return this;
        }

        public Builder setSpeed(int speed, boolean random) {
            this.speed = speed;
            this.randomSpeed = random;
            return this;
        }

        public Builder setSway(int swayAmplitude, boolean randomSway, boolean randomSwing) {
            this.swayAmplitude = swayAmplitude;
            this.randomSway = randomSway;
            this.randomSwing = randomSwing;
            return this;
        }
    }
}
