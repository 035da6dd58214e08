/*
 * Keeps its own copies of line height and y offset because onDraw needs them to place the
 * gradient, and still passes both on to LinePagerIndicator. Until setGradientColors is called, the
 * parent draws as usual. After that, each onDraw puts a new vertical LinearGradient shader on the
 * parent's paint before the parent draws.
 */
package com.dravator.basic.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Tab underline filled with a vertical gradient (top colour to bottom colour).
 */
public class SGYTabPageIndicator extends LinePagerIndicator {

    /**
     * Mirrors the value given to the parent so onDraw can read it.
     */
    private float lineHeight;
    private float yOffset;
    private int startColor;
    private int endColor;
    private boolean gradient;

    public SGYTabPageIndicator(Context context) {
        super(context);
    }

    public float getLineHeight() {
        return lineHeight;
    }

    @Override
    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        super.setLineHeight(lineHeight);
    }

    public float getYOffset() {
        return yOffset;
    }

    @Override
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        super.setYOffset(yOffset);
    }

    public void setGradientColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.gradient = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gradient) {
            // Example: a view 40 px high, yOffset 4 and lineHeight 6 give a gradient from y 30 to
            // y 36; CLAMP holds the end colours outside that band.
            float bottom = getHeight() - yOffset;
            getPaint().setShader(new LinearGradient(0, bottom - lineHeight, 0, bottom, startColor, endColor, Shader.TileMode.CLAMP));
        }
        super.onDraw(canvas);
    }
}
