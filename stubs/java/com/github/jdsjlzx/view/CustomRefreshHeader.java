package com.github.jdsjlzx.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for LRecyclerView's refresh header (com.github.jdsjlzx:LRecyclerView is served by no
 * registry here): a row shown above the list while it refreshes. themeColor and refreshAnimRes are
 * the app-wide colour and animation the app sets for every header.
 */
public class CustomRefreshHeader extends LinearLayout {

    public static int themeColor;
    public static int refreshAnimRes;

    public final TextView textView;
    public boolean lightStatus;

    public CustomRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setText("正在刷新...");
        addView(textView);
        setStatus(false);
    }

    /**
     * true: light text for a dark header background.
     */
    public void setStatus(boolean lightStatus) {
        this.lightStatus = lightStatus;
        textView.setTextColor(lightStatus ? Color.WHITE : Color.DKGRAY);
    }
}
