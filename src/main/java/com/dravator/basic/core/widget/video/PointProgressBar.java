/*
 * Draws white dots over a standard progress bar at fractional positions given to setPointList.
 * Setting the list creates the paint once and requests a redraw, and onDraw spreads the dots
 * across the width, keeping a 20-pixel margin at each end.
 */
package com.dravator.basic.core.widget.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.util.List;

/**
 * 打点进度条
 */
public class PointProgressBar extends ProgressBar {

    public Paint paint;
    public List<Float> pointList;

    public PointProgressBar(Context context) {
        super(context);
    }

    public PointProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PointProgressBar(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void initPaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
        }
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pointList != null && !pointList.isEmpty()) {
            for (Float aFloat : pointList) {
                // Fractions must lie in 0..1, and the first value outside that range ends the
                // loop, so no later points are drawn.
                if (aFloat < 0 || aFloat > 1) {
                    break;
                }
                float w = getWidth();
                w = w - 20 - 20;
                // Example: width 240 leaves 200 usable pixels, so 0.5 lands at x = 20 + 100 = 120,
                // vertically centred with radius 8.
                canvas.drawCircle(20 + (w) * aFloat, getHeight() / 2F, 8, paint);
            }
        }
    }

    public void setPointList(List<Float> pointList) {
        this.pointList = pointList;
        initPaint();
        invalidate();
    }
}
