/*
 * Draws one filled circle per page in a horizontally centred row, with a gap of one diameter
 * between circles, coloured by whether each is the selected index. The setters and
 * notifyDataSetChanged only store values and invalidate, and onPageSelected moves the selection.
 * Scroll offsets and attach events are ignored.
 */
package com.dravator.basic.core.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A row of dots, one per page, centred; the selected page's dot takes the circle colour and the
 * others the unselected colour.
 */
public class CircleNavigator extends View implements IPagerNavigator {

    private int circleCount;
    private int radius;
    private int circleColor = Color.RED;
    private int unSelectColor = Color.LTGRAY;
    private int currentIndex;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleNavigator(Context context) {
        super(context);
        // Default radius of 3 dp, converted to pixels.
        radius = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setUnSelectColor(int unSelectColor) {
        this.unSelectColor = unSelectColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int spacing = radius * 2;
        // Row width is the diameters plus the gaps: radius 6 and 3 circles give 36 + 24 = 60.
        // Math.max keeps the gap count at 0 when there are no circles.
        int total = circleCount * radius * 2 + Math.max(0, circleCount - 1) * spacing;
        // Centre of the first circle: in a 100-pixel view the row starts at 20, so x is 26, then
        // 50 and 74 after steps of 24.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(i == currentIndex ? circleColor : unSelectColor);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + spacing;
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Wraps positions past the count, so position 7 with 3 circles selects 1. With no circles
        // the index stays 0.
        currentIndex = circleCount > 0 ? position % circleCount : 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
