/*
 * Draws a round clock face inside a FrameLayout: twelve short ticks around the edge, a translucent
 * minute hand and a red dot for the seconds. onMeasure sets the radius that every draw step uses.
 * startTicking shows the view and schedules mTimeTickRunnable one second later, while reset zeroes
 * minute and second and cancels any pending tick. One Paint is shared by the ticks and both hands,
 * so each drawing step sets its own width and colour before it draws.
 */
package com.drarelin.business.main.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import unnamed.DimenUtil

class ClockView : FrameLayout {
    var radius = 0; // 时钟半径
    var mWidth = 0; // 宽度
    var mHeight = 0; // 高度
    var mPaint = Paint();

    var scaleMax = DimenUtil.dpToPxInt(6);
    var minute = 0;
    var second = 0;
    val mClockPointWidth = DimenUtil.dpToPx(1.8f);
    val mMinutePointWidth = DimenUtil.dpToPx(1.8f);
    val mSecondPointWidth = DimenUtil.dpToPx(2f);
    val mMinuteColor = Color.parseColor("#40FFFFFF");
    val mClockColor = Color.parseColor("#5E5E5E")
    val mTimeTickRunnable: Runnable = ClockTickRunnable(this)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.initPaint()
    }

    fun initPaint() {
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL
        // 线宽
        mPaint.strokeWidth = mSecondPointWidth;
        // 画笔颜色
        mPaint.color = Color.WHITE
        // A FrameLayout skips onDraw by default; without this the clock would draw nothing.
        setWillNotDraw(false)
    }

    fun startTicking() {
        postInvalidate()
        setVisibility(VISIBLE)
        // Removing first keeps repeated calls from queuing several ticks at once.
        removeCallbacks(mTimeTickRunnable)
        postDelayed(mTimeTickRunnable, 1000)
    }

    fun reset() {
        second = 0
        minute = 0;
        // There is no invalidate here, so the hands keep their last drawn position until the next
        // redraw.
        removeCallbacks(mTimeTickRunnable)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidth = resolveSize(widthMeasureSpec)
        mHeight = resolveSize(heightMeasureSpec)
        // This is half the smaller side: for example, 200x120 px gives a radius of 60.
        radius = minOf(mWidth, mHeight) / 2

        setMeasuredDimension(mWidth, mHeight)
    }

    private fun resolveSize(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY) return size
        // UNSPECIFIED yields 0, which leaves the clock no size to draw in.
        return 0
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val x = (mWidth / 2).toFloat()
        val y = (mHeight / 2).toFloat()

        // 绘制刻度，表盘的线
        drawClockTicks(canvas, x, y)

        // 绘制分针和秒点
        drawHands(canvas, x, y)
    }

    private fun drawClockTicks(canvas: Canvas, x: Float, y: Float) {
        mPaint.strokeWidth = mClockPointWidth;
        mPaint.color = mClockColor
        var i = 1;
        // 钟表总共分 60 个点，每相邻两个点间隔 6度
        while (i < 61) {
            // Sixty 6-degree turns add up to 360, so the canvas ends where it started without
            // save/restore. Because the turn comes before the draw, the first tick lands at 5 x 6
            // = 30 degrees and the last at 360, twelve ticks in all.
            canvas.rotate(6f, x, y);
            // 每 5 格一个刻度点
            if (i % 5 == 0) {
                canvas.drawLine(
                    x - mClockPointWidth / 2,
                    y - radius,
                    x - mClockPointWidth / 2,
                    y - radius + scaleMax,
                    mPaint
                );
            }
            ++i
        }
    }

    private fun drawHands(canvas: Canvas, x: Float, y: Float) {
        // 计算分、秒在表盘中的角度
        val minuteAngle = (minute + second / 60f) * 360 / 60;
        // This uses integer maths: second 45 gives 45 * 360 / 60 = 270 degrees.
        val secondAngle = second * 360 / 60;
        canvas.save();
        canvas.rotate(minuteAngle, x, y)
        mPaint.color = mMinuteColor
        mPaint.strokeWidth = mMinutePointWidth;
        // Before rotation, the hand runs from 70% of the radius above the centre down to the
        // centre.
        canvas.drawLine(
            x - mMinutePointWidth / 2,
            y - radius * 3.5f / 5,
            x + mMinutePointWidth / 2,
            y, mPaint
        )

        canvas.restore();
        canvas.save()
        canvas.rotate(secondAngle.toFloat(), x, y)
        mPaint.strokeWidth = mSecondPointWidth
        mPaint.color = Color.RED
        // Before rotation, the dot sits 10 px inside the top edge, with a radius of half the
        // second-hand width.
        canvas.drawCircle(
            x - mSecondPointWidth / 2,
            y - radius + 10,
            mSecondPointWidth / 2,
            mPaint
        )
        canvas.restore()
    }
}
