/*
 * A custom view that paints a white rounded rectangle from its left edge, with a width equal to
 * progress divided by max times the view's width. setProgress stores the value and requests a
 * redraw. setMax only stores the new scale, which shows on the next draw.
 */
package com.dravator.basic.core.widget.carousel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

public class SmoothProgressBar extends View {
    public Paint paint;
    public float progress = 0;
    public float max = 100;
    public float cornerRadius = 10;

    public SmoothProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE); // Initial colors
        paint.setStrokeWidth(10);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // Example: a 200 px wide view with max 300 and progress 150 draws a 100 px wide bar;
        // progress 0 gives a zero-width rectangle.
        float progressWidth = getWidth() * (progress / max);
        RectF rectF = new RectF(0, 0, progressWidth, getHeight());

        Path path = new Path();
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate(); // Redraw the view
    }

    public void setMax(int max) {
        this.max = max;
    }
}
