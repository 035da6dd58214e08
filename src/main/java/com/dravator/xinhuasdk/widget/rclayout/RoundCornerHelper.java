package com.dravator.xinhuasdk.widget.rclayout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Corner radii (px) and an optional border shared by the round-corner views: clips their drawing
 * to the rounded rectangle and draws the border over it.
 */
class RoundCornerHelper {

    /** top-left, top-right, bottom-right, bottom-left */
    final float[] radii = new float[4];
    int strokeWidth;
    int strokeColor;
    private final Path path = new Path();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    void clip(Canvas canvas, int width, int height) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, width, height), new float[]{radii[0], radii[0], radii[1], radii[1],
                radii[2], radii[2], radii[3], radii[3]}, Path.Direction.CW);
        canvas.clipPath(path);
    }

    void drawStroke(Canvas canvas) {
        if (strokeWidth <= 0) {
            return;
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth * 2);
        strokePaint.setColor(strokeColor);
        canvas.drawPath(path, strokePaint);
    }
}
