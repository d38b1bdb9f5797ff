/*
 * A transparent SurfaceView, placed above the window, that animates falling flakes on its own
 * thread. addFlakes builds new Snowflake instances from the configs of randomly chosen samples,
 * sizes them to the measured view, and starts the thread. The thread clears and redraws the
 * surface on each pass and drops flakes whose fall has finished. Drawing stops when the list
 * empties or the surface is destroyed. startDrawing and keepDrawing share one lock, so a later
 * start creates a new thread.
 */
package com.drarelin.business.main.view.widget.snow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ScreenUtils;

public class FallingView extends SurfaceView implements SurfaceHolder.Callback {
    private volatile boolean running;
    private Context context;

    private class DrawThread extends Thread {
        @Override
        public void run() {
            // There is no pause between frames; each pass begins as soon as the previous one
            // returns.
            while (keepDrawing()) {
                drawFrame();
            }
            super.run();
        }
    }

    private DrawThread drawThread;
    private int viewWidth;
    private int viewHeight;
    private Random random;
    private SurfaceHolder holder;
    /**
     * A copy-on-write list lets addFlakes add flakes on the caller's thread while the draw thread
     * iterates over them.
     */
    private CopyOnWriteArrayList<Snowflake> flakes;

    public FallingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void drawFlakes(Canvas canvas) {
        // An empty list ends the draw loop, so the thread exits once the last flake finishes.
        if (flakes.isEmpty()) {
            running = false;
            return;
        }

        for (Snowflake flake : flakes) {
            // loop is false, so each flake fades near its vanish line and then finishes instead of
            // restarting.
            flake.draw(canvas, false);
        }

        final List<Snowflake> flakesToBeRemoved = new ArrayList<>();
        for (Snowflake flake : flakes) {
            if (flake.isFinished()) {
                flakesToBeRemoved.add(flake);
            }
        }
        if (!flakes.isEmpty()) {
            flakes.removeAll(flakesToBeRemoved);
        }
    }

    private void init() {
        setZOrderOnTop(true);
        holder = getHolder();
        holder.setFormat(PixelFormat.TRANSLUCENT);
        holder.addCallback(this);
        flakes = new CopyOnWriteArrayList<>();
        random = new Random();
    }

    private int measureDimension(int defaultSize, int spec) {
        int specMode = MeasureSpec.getMode(spec);
        int specSize = MeasureSpec.getSize(spec);
        int size = defaultSize;
        // EXACTLY uses the given size, and AT_MOST caps the default: an AT_MOST width of 400 gives
        // 400, and one of 800 gives 600. UNSPECIFIED keeps the default.
        if (specMode == MeasureSpec.EXACTLY) {
            size = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            size = Math.min(size, specSize);
        }
        return size;
    }

    // Under startDrawing's lock: a stopping thread lets go of drawThread, so the next start makes a new one.
    private synchronized boolean keepDrawing() {
        if (!running) {
            drawThread = null;
        }
        return running;
    }

    private synchronized void startDrawing() {
        running = true;
        // A thread is created only when none exists or the last one has ended, so repeated calls
        // while drawing start no second thread.
        if (drawThread == null || !drawThread.isAlive()) {
            drawThread = new DrawThread();
            drawThread.start();
        }
    }

    public void addFlakes(int count, final List<Snowflake> samples) {
        // Only a list that already holds 60 or more is refused; below that, every requested flake
        // is added. An empty samples list with count above 0 makes nextInt throw.
        if (flakes.size() >= 60) {
            return;
        }

        for (int i = 0; i < count; i++) {
            Snowflake flake = samples.get(random.nextInt(samples.size()));
            Snowflake snowflake = new Snowflake(flake.config, viewWidth, viewHeight);
            flakes.add(snowflake);
        }

        if (!running) {
            startDrawing();
        }
    }

    public void drawFrame() {
        try {
            // The frame is skipped while the surface is still being created, and also when
            // lockCanvas returns no canvas.
            if (holder.isCreating()) {
                return;
            }

            Canvas canvas = holder.lockCanvas();

            if (canvas == null) {
                return;
            }

            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            drawFlakes(canvas);
            holder.unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int desireHeight = 1000;
        int height = measureDimension(desireHeight, heightMeasureSpec);
        final int desireWidth = 600;
        int width = measureDimension(desireWidth, widthMeasureSpec);
        setMeasuredDimension(width, height);
        // A zero measured size falls back to the screen size for the flakes' area.
        viewWidth = width == 0 ? ScreenUtils.getScreenWidth(context) : width;
        viewHeight = height == 0 ? ScreenUtils.getScreenHeight(context) : height;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        startDrawing();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Stops the loop. The thread ends after its current pass and clears drawThread.
        running = false;
    }
}
