package com.dravator.basic.core.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The app's tab underline: a short rounded bar of fixed width centred under the selected tab.
 */
public class CustomLinePageIndicator extends LinePagerIndicator {

    public CustomLinePageIndicator(Context context) {
        super(context);
        setMode(MODE_EXACTLY);
        setLineWidth(UIUtil.dip2px(context, 16));
        setLineHeight(UIUtil.dip2px(context, 3));
        setRoundRadius(UIUtil.dip2px(context, 1.5));
    }
}
