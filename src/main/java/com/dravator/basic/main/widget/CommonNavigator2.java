/*
 * Puts a gap before every title except the first by setting each title view's left margin just
 * before measuring. Because this runs on every measure, titles added after setTabSpacing also get
 * the gap.
 */
package com.dravator.basic.main.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * A title strip with a fixed gap between the titles.
 */
public class CommonNavigator2 extends CommonNavigator {

    /**
     * Gap in pixels; 0 by default, which means no gap.
     */
    private int tabSpacing;

    public CommonNavigator2(Context context) {
        super(context);
    }

    public void setTabSpacing(int tabSpacing) {
        this.tabSpacing = tabSpacing;
        // Requests a layout so that the next onMeasure applies the new margin.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LinearLayout titles = getTitleContainer();
        if (titles != null) {
            for (int i = 0; i < titles.getChildCount(); i++) {
                View child = titles.getChildAt(i);
                // The cast works because the title container is a LinearLayout, whose children
                // carry LinearLayout.LayoutParams.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
                int start = i == 0 ? 0 : tabSpacing;
                // The margin is rewritten only when it differs, because setLayoutParams requests
                // another layout pass.
                if (lp.leftMargin != start) {
                    lp.leftMargin = start;
                    child.setLayoutParams(lp);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
