/*
 * Draws a horizontal rounded progress bar. It has a background fill or clipped image, a
 * left-anchored fill or clipped image whose width follows the progress ratio, and an optional
 * border. Appearance comes from XML attributes at construction, when both images are also decoded.
 * onMeasure records the size once and scales the progress image to it, and onDraw relies on those
 * bounds. setProgress turns a value into a fraction of maxProgress and schedules a redraw, so an
 * ObjectAnimator can animate the property named progress.
 */
package com.drarelin.business.nativeh5.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.drarelin.muyu.R;

//自定义的圆角进度条view
public class CustomProgressBar extends View {
    private float cornerRadius;//进度条圆角值
    private float strokeWidth;//描边宽度
    /**
     * Ranges from 0 to 1 and is set only in setProgress.
     */
    private float progressRatio;//进度条 宽度占总宽度的比例
    private float progressValue;//当前进度
    private int progressColor; //进度条前景颜色
    private int backgroundColor; //进度条背景颜色
    private int strokeColor; //描边颜色
    private int foregroundResId; //进度条背景图片
    private int progressResId;  //进度条前景图片
    /**
     * Changing it does not recompute progressRatio until the next setProgress call.
     */
    private float maxProgress=100; //最大进度
    private Paint paint;
    private RectF bounds;
    private RectF innerBounds;
    private int viewWidth;
    private int viewHeight;
    private Path path;
    private Bitmap foregroundBitmap;
    private Bitmap progressBitmap;

    public CustomProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray obtainedAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);
        // The corner radius defaults to 5 px and the stroke width to 0, which draws no border.
        cornerRadius = obtainedAttrs.getDimension(R.styleable.CustomProgressBar_cpbCornerRadius, 5);
        strokeWidth = obtainedAttrs.getDimension(R.styleable.CustomProgressBar_cpbStrokeWidth, 0);
        strokeColor = obtainedAttrs.getColor(R.styleable.CustomProgressBar_cpbStrokeColor, Color.parseColor("#DFDFDF"));
        progressColor = obtainedAttrs.getColor(R.styleable.CustomProgressBar_cpbProgressColor, Color.parseColor("#666666"));
        backgroundColor = obtainedAttrs.getColor(R.styleable.CustomProgressBar_cpbBackgroundColor, Color.parseColor("#DFDFDF"));
        foregroundResId = obtainedAttrs.getResourceId(R.styleable.CustomProgressBar_cpbForeground, Color.parseColor("#DFDFDF"));
        progressResId = obtainedAttrs.getResourceId(R.styleable.CustomProgressBar_cpbProgressImage, Color.parseColor("#666666"));
        // The attribute array is recycled right after reading, as TypedArray requires.
        obtainedAttrs.recycle();
        initPaint(context);
    }

    private void initPaint(Context context) {
        path = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        // decodeResource returns null when the id does not decode to an image, and onDraw then
        // draws the flat colors instead.
        foregroundBitmap = BitmapFactory.decodeResource(context.getResources(), foregroundResId);
        progressBitmap=BitmapFactory.decodeResource(context.getResources(), progressResId);
    }

    public float getProgress(){
        return  progressValue;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Computed once on the first draw from bounds set in onMeasure; with a 2 px stroke, a 200
        // by 20 view gets an inner rect from (2,2) to (198,18).
        if(innerBounds==null){
            if(strokeWidth>0){
                innerBounds=new RectF(bounds.left+strokeWidth,bounds.top+strokeWidth,bounds.right-strokeWidth,bounds.bottom-strokeWidth);
            }else{
                innerBounds=bounds;
            }
           
        }
        if (this.foregroundBitmap != null) {
            paint.setStyle(Paint.Style.FILL);
            // The rounded rect is drawn first, in its own layer, so the SRC_IN bitmap draw keeps
            // only the pixels inside the rounded shape.
            int layer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            canvas.drawRoundRect(innerBounds, cornerRadius, cornerRadius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The source region uses the inner rect's pixel coordinates in the unscaled foreground
            // image.
            Rect srcRect = new Rect((int)innerBounds.left, (int)innerBounds.top, (int)innerBounds.right, (int)innerBounds.bottom);
            canvas.drawBitmap(this.foregroundBitmap, srcRect, innerBounds, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(layer);
        } else {
            paint.setColor(this.backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(innerBounds, cornerRadius, cornerRadius, paint);
        }

        // Clears any transfer mode left on the shared paint before the progress pass.
        paint.setXfermode(null);
        // With a 200 px inner width and a ratio of 0.4, the unfilled width is 120 px, so the fill
        // covers the left 80 px.
        float unfilledWidth = innerBounds.width() * (1f - this.progressRatio);
        RectF progressRect = new RectF(this.innerBounds.left, this.innerBounds.top, this.innerBounds.right-unfilledWidth, this.innerBounds.bottom);
        if (this.progressBitmap != null) {
            int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Rect srcRect = new Rect((int)innerBounds.left, (int)innerBounds.top, (int)innerBounds.right, (int)innerBounds.bottom);
            // The progress image is shifted left by the unfilled width so its right end lines up
            // with the fill's right edge and it slides in as progress grows.
            RectF dstRect = new RectF(this.innerBounds.left-unfilledWidth, this.innerBounds.top, this.innerBounds.right-unfilledWidth, this.innerBounds.bottom);
            canvas.drawBitmap(this.progressBitmap, srcRect, dstRect, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(saveCount);
        } else {
            paint.setColor(this.progressColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
        }
        if(strokeWidth>0) {
            paint.setColor(this.strokeColor);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            // A stroke is centred on its path, so insetting by half the width puts the border's
            // outer edge on the view edge.
            RectF strokeRect = new RectF(this.bounds.left + strokeWidth / 2, this.bounds.top + strokeWidth / 2, this.bounds.right - strokeWidth / 2, this.bounds.bottom - strokeWidth / 2);
            canvas.drawRoundRect(strokeRect, cornerRadius, cornerRadius, paint);

        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first measure pass is kept; bounds and the scaled image stay as they are if the
        // view is later resized.
        if (this.viewHeight == 0 && this.viewWidth == 0) {
            this.viewHeight = getMeasuredHeight();
            this.viewWidth = getMeasuredWidth();
            this.bounds = new RectF(0, 0, this.viewWidth, this.viewHeight);
            if (this.progressBitmap != null) {
                // Scaled to the full view so the source rect in onDraw maps image pixels one to
                // one onto view pixels.
                this.progressBitmap= Bitmap.createScaledBitmap(this.progressBitmap,viewWidth,viewHeight,false);
            }
        }
    }

    public void setProgress(float progress) {
        this.progressValue=progress;
        // With a maximum of zero or less, the value is stored but the ratio and the drawing stay
        // unchanged.
        if(maxProgress<=0){
            return;
        }
        // For example, 85 of 100 gives 0.85, and 120 of 100 is clamped to 1.
        this.progressRatio = progress/maxProgress;
        if (this.progressRatio > 1.0F) {
            this.progressRatio = 1.0F;
        }
        // postInvalidate schedules a redraw and can be called from any thread.
        postInvalidate();
    }

    public void setProgressMax(float max){
        this.maxProgress=max;
    }
}
