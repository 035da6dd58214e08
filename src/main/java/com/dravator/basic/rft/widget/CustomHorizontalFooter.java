/*
 * A SmoothRefreshLayout refresh view built in code from a centred horizontal LinearLayout that
 * holds one 20dp ImageView drawing a LoadingDrawable. The layout drives it through IRefreshView
 * callbacks, and only refresh begin and refresh complete act, starting and stopping the drawable's
 * animation. Finger-up, reset, prepare and position changes do nothing. getType returns 1 and
 * getStyle and getCustomHeight return 0, values that SmoothRefreshLayout reads.
 */
package com.dravator.basic.rft.widget;

import drawable.LoadingDrawable;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dravator.xinhuasdk.utils.DeviceUtils;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import me.dkzwm.widget.srl.extra.IRefreshView;

import me.dkzwm.widget.srl.indicator.IIndicator;

/**
 * 水平的刷新样式（上拉）
 */
public class CustomHorizontalFooter extends RelativeLayout implements IRefreshView {
    /**
     * Set in initView during construction and read by the begin and complete callbacks to start
     * and stop the animation.
     */
    public LoadingDrawable loadingDrawable;

    public CustomHorizontalFooter(Context context) {
        super(context);
        // initView runs in the constructor, so the drawable already exists before any refresh
        // callback can arrive.
        initView(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getStyle() {
        return 0;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getCustomHeight() {
        return 0;
    }

    private void initView(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView imageView = new ImageView(context);
        loadingDrawable = new LoadingDrawable();
        loadingDrawable.setColor(0xFF666666);
        imageView.setImageDrawable(loadingDrawable);
        // A 20dp square with 8dp margins on each side, so the loading block is 36dp wide.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams((int) DeviceUtils.dp2px(context, 20f), (int) DeviceUtils.dp2px(context, 20f));
        imgParams.leftMargin = (int) DeviceUtils.dp2px(context, 8f);
        imgParams.rightMargin = (int) DeviceUtils.dp2px(context, 8f);
        linearLayout.addView(imageView, imgParams);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The inner layout wraps its content and is centred in the footer, whatever size the
        // refresh layout gives it.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(linearLayout, layoutParams);
    }

    @Override
    public void onFingerUp(SmoothRefreshLayout frame, IIndicator indicator) {

    }

    @Override
    public void onReset(SmoothRefreshLayout frame) {

    }

    @Override
    public void onRefreshPrepare(SmoothRefreshLayout frame) {

    }

    @Override
    public void onRefreshPositionChanged(SmoothRefreshLayout frame, byte status, IIndicator indicator) {

    }

    @Override
    public void onPureScrollPositionChanged(SmoothRefreshLayout frame, byte status, IIndicator indicator) {

    }

    @Override
    public void onRefreshBegin(SmoothRefreshLayout frame, IIndicator indicator) {
        // The null check covers a callback arriving when the public field has been cleared from
        // outside.
        if (loadingDrawable != null) {
            loadingDrawable.start();
        }
    }

    @Override
    public void onRefreshComplete(SmoothRefreshLayout frame, boolean isSuccess) {
        // Stopping on every completion, successful or not, keeps the drawable from animating after
        // the refresh ends.
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
    }
}
