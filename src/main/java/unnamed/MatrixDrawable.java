/*
 * Draws a wrapped drawable through a matrix. When the current drawable reports a positive
 * intrinsic width and height, it is laid out at that size and drawn through the matrix, clipped to
 * this drawable's bounds; otherwise it fills the bounds untransformed. The layout is recomputed
 * when the current drawable or the bounds change, and draw rechecks the intrinsic size each time.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MatrixDrawable extends DelegatingDrawable {

    /**
     * Last intrinsic size seen by updateMatrix; draw compares it with the current drawable to spot
     * size changes.
     */
    private int intrinsicWidth = 0;
    private int intrinsicHeight = 0;

    private Matrix baseMatrix;
    /**
     * Null means draw without a transform; otherwise the same object as baseMatrix, not a copy,
     * and a null baseMatrix also leaves it null.
     */
    private Matrix adjustMatrix;

    public MatrixDrawable(Drawable drawable, Matrix matrix) {
        super(Preconditions.checkNotNull(drawable));
        this.baseMatrix = matrix;
    }

    /**
     * 根据内容的固有尺寸设置边界和绘制矩阵
     */
    private void updateMatrix() {
        Drawable drawable = getCurrent();

        Rect bounds = getBounds();
        intrinsicWidth = drawable.getIntrinsicWidth();
        intrinsicHeight = drawable.getIntrinsicHeight();

        // For example a drawable reporting -1 for width fills the bounds as is, while a 100x50 one
        // gets bounds 0,0,100,50 and is drawn through the matrix.
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
            drawable.setBounds(bounds);
            adjustMatrix = null;
        } else {
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            adjustMatrix = baseMatrix;
        }
    }

    /**
     * 尺寸如果变化，则更新矩阵
     */
    private void checkSizeChanged() {
        if (intrinsicWidth != getCurrent().getIntrinsicWidth()
                || intrinsicHeight != getCurrent().getIntrinsicHeight()) {
            updateMatrix();
        }
    }

    @Override
    public void getTransform(Matrix matrix) {
        super.getTransform(matrix);

        if (adjustMatrix != null) {
            // Appended so the reported transform matches what draw applies.
            matrix.preConcat(adjustMatrix);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        checkSizeChanged();

        if (adjustMatrix != null) {
            int save = canvas.save();

            // 强制裁切在设置边界之内
            canvas.clipRect(getBounds());
            // 应用自定义变换矩阵
            canvas.concat(adjustMatrix);

            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public Drawable setCurrent(Drawable drawable) {
        Drawable oldDrawable = super.setCurrent(drawable);
        updateMatrix();
        return oldDrawable;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateMatrix();
    }
}
