package com.dravator.basic.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of a content's appreciations under a media article or video; the screens only show or
 * hide it.
 */
public class AppreciatesLayout extends LinearLayout {

    public AppreciatesLayout(Context context) {
        super(context);
    }

    public AppreciatesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
