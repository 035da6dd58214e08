/*
 * Fixes the indicator to a 16dp by 3dp line with 1.5dp rounded ends, converted to pixels for the
 * given context.
 */
package com.dravator.basic.main.adapter;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The short rounded line under the selected leader tab.
 */
public class LeaderPageIndicator extends LinePagerIndicator {

    public LeaderPageIndicator(Context context) {
        super(context);
        // Exact mode makes the line use the width set below rather than the tab's own width.
        setMode(MODE_EXACTLY);
        setLineWidth(UIUtil.dip2px(context, 16));
        setLineHeight(UIUtil.dip2px(context, 3));
        setRoundRadius(UIUtil.dip2px(context, 1.5));
    }
}
