/*
 * Each setter writes radii or border settings into a RoundCornerHelper and invalidates. onDraw
 * clips the canvas to the rounded rectangle, draws the image inside it, draws the border over it
 * while the clip is still active, then restores the canvas so the clip does not leak to later
 * drawing.
 */
package com.dravator.xinhuasdk.widget.rclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view with rounded corners (each corner settable, px) and an optional border.
 */
public class RCImageView extends AppCompatImageView {

    private final RoundCornerHelper helper = new RoundCornerHelper();

    public RCImageView(Context context) {
        super(context);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        // Gives all four corners the same radius.
        java.util.Arrays.fill(helper.radii, radius);
        invalidate();
    }

    public void setTopLeftRadius(int radius) {
        // Corner indices run clockwise from top-left, 0 to 3, matching the helper's radii order.
        helper.radii[0] = radius;
        invalidate();
    }

    public void setTopRightRadius(int radius) {
        helper.radii[1] = radius;
        invalidate();
    }

    public void setBottomRightRadius(int radius) {
        helper.radii[2] = radius;
        invalidate();
    }

    public void setBottomLeftRadius(int radius) {
        helper.radii[3] = radius;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        helper.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        helper.strokeColor = strokeColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The save and restore pair keeps the clip confined to this view's drawing.
        canvas.save();
        helper.clip(canvas, getWidth(), getHeight());
        super.onDraw(canvas);
        // The border is drawn while the clip is active, so the outer half of the doubled stroke is
        // cut off and strokeWidth px stays visible inside the edge.
        helper.drawStroke(canvas);
        canvas.restore();
    }
}
