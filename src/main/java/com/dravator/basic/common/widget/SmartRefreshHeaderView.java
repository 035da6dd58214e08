package com.dravator.basic.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The app's pull-to-refresh header: the classic arrow/spinner and status text, the spinner in the
 * site's theme colour (themeColor, set from the site config) unless a page sets its own.
 */
public class SmartRefreshHeaderView extends ClassicsHeader {

    public static final int DEFAULT_PROGRESS_COLOR = Color.GRAY;

    /** The site's theme colour; 0 leaves the default. */
    public static int themeColor;

    /** A view above the classic centre, empty here; subclasses place their parts around it. */
    public View topView;

    public SmartRefreshHeaderView(Context context) {
        this(context, null);
    }

    public SmartRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setProgressColor(themeColor != 0 ? themeColor : DEFAULT_PROGRESS_COLOR);
        initView(context);
    }

    public void initView(Context context) {
        topView = new View(context);
        addView(topView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setStatusTextColor(int color) {
        mTitleText.setTextColor(color);
    }

    public void setProgressColor(int color) {
        mProgressDrawable.setColor(color);
        mArrowDrawable.setColor(color);
    }

    /** A themed page's header: its background in the theme colour. */
    public void setHeaderBackground(int color) {
        setBackgroundColor(color);
    }

    public void setThemeColor(int color) {
        setHeaderBackground(color);
    }
}
