/*
 * Draws a FrameLayout and everything inside it in grayscale. Both draw and dispatchDraw are
 * wrapped in a layer painted with a colour matrix whose saturation is 0.
 */
package com.dravator.basic.core.widget.solemn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SolemnFrameLayout extends FrameLayout {

    public final Paint grayPaint = new Paint();

    public SolemnFrameLayout(Context context) {
        this(context, null);
    }
    public SolemnFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public SolemnFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 maps every colour to a gray of matching luminance.
        cm.setSaturation(0);
        grayPaint.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // saveLayer sends the children's drawing to an offscreen layer, and restore composites it
        // back through grayPaint; the same wrap in draw also grays the background and foreground.
        canvas.saveLayer(null, grayPaint);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(null, grayPaint);
        super.draw(canvas);
        canvas.restore();
    }
}
