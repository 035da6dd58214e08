/*
 * Clips in dispatchDraw rather than onDraw, so child views are cut to the rounded corners. The
 * layout's own background, which is drawn before dispatchDraw, is not clipped.
 */
package com.dravator.xinhuasdk.widget.rclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Relative layout whose children are clipped to rounded corners (px).
 */
public class RCRelativeLayout extends RelativeLayout {

    private final RoundCornerHelper helper = new RoundCornerHelper();

    public RCRelativeLayout(Context context) {
        super(context);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        // Only radii are set here; no border is drawn.
        java.util.Arrays.fill(helper.radii, radius);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        helper.clip(canvas, getWidth(), getHeight());
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
