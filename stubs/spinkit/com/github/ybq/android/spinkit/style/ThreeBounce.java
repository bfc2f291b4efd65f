/*
 * Stand-in for Android-SpinKit's ThreeBounce, which no package registry here serves: a small
 * progress Drawable of the app's own that draws three dots growing and shrinking in turn.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class ThreeBounce extends Drawable implements Animatable, Runnable {
    private static final long PERIOD = 1400;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long start;
    private boolean running;

    public ThreeBounce() {
        // The dot colour is fixed here: this stub has no setColor, unlike Android-SpinKit's
        // ThreeBounce, whose setColor recolours its dots.
        paint.setColor(0xFFE53935);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float radius = Math.min(b.width() / 6f, b.height() / 2f);
        long t = running ? SystemClock.uptimeMillis() - start : 0;
        for (int i = 0; i < 3; i++) {
            // each dot lags the one before it by a sixth of a period
            double phase = ((t + PERIOD - i * PERIOD / 6) % PERIOD) / (double) PERIOD;
            float scale = (float) Math.max(0, Math.sin(phase * 2 * Math.PI));
            canvas.drawCircle(b.left + radius * (2 * i + 1), b.exactCenterY(), radius * scale, paint);
        }
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            start = SystemClock.uptimeMillis();
            run();
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        invalidateSelf();
        if (running) {
            scheduleSelf(this, SystemClock.uptimeMillis() + 16);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
