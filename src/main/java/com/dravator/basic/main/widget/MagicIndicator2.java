/*
 * Extends MagicIndicator so that the horizontal fading-edge strengths, and the solid colour View
 * uses when it draws fading edges, come from settable fields instead of View's defaults.
 */
package com.dravator.basic.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MagicIndicator2 extends MagicIndicator {
    /**
     * Both strengths default to 1, a full fade; View draws them only when horizontal fading edges
     * are enabled.
     */
    public float leftFadingEdgeStrength = 1.f;
    public float rightFadingEdgeStrength = 1.f;
    public int solidColor = 0x0;

    public MagicIndicator2(Context context) {
        super(context);
    }

    public MagicIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public float getLeftFadingEdgeStrength() {
        return leftFadingEdgeStrength;
    }

    @Override
    public float getRightFadingEdgeStrength() {
        return rightFadingEdgeStrength;
    }

    @Override
    public int getSolidColor() {
        return solidColor;
    }

    /**
     * None of these setters invalidates the view, so a change shows at the next redraw.
     */
    public void setLeftFadingEdgeStrength(float leftFadingEdgeStrength) {
        this.leftFadingEdgeStrength = leftFadingEdgeStrength;
    }

    public void setRightFadingEdgeStrength(float rightFadingEdgeStrength) {
        this.rightFadingEdgeStrength = rightFadingEdgeStrength;
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
    }
}
