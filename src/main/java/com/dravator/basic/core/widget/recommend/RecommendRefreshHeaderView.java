/*
 * Extends a refresh header with a thin divider at its vertical centre and a tip banner along its
 * bottom edge. initView re-anchors the inherited top view above the divider and the
 * srl_classics_center block below it, then adds the banner hidden. showTip shows the banner and
 * widens it from 160dp to the screen width, and hideTip hides it after half a second.
 * RecommendSmartRefreshLayout calls both when a refresh finishes with tips to show.
 */
package com.dravator.basic.core.widget.recommend;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.R;
import com.dravator.basic.common.widget.SmartRefreshHeaderView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import refresh.RefreshHeaderExtension;

public class RecommendRefreshHeaderView extends SmartRefreshHeaderView implements RefreshHeaderExtension {

    /**
     * Created on the first showTip and reused afterwards; its update listener writes into the
     * layout params captured on that first call.
     */
    public ValueAnimator animator;
    public TextView tipView;

    public RecommendRefreshHeaderView(Context context) {
        super(context);
    }

    public RecommendRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context) {
        // The parent setup runs first because the re-anchoring below reads topView and the
        // srl_classics_center child.
        super.initView(context);
        View view = new View(context);
        view.setId(R.id.line);
        // A 1px-tall, full-width line centred vertically is the anchor: the top view goes above it
        // and the centre block below it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(view, params);

        LayoutParams t = (LayoutParams) topView.getLayoutParams();
        t.addRule(RelativeLayout.ABOVE, R.id.line);
        topView.setLayoutParams(t);

        View center = findViewById(R.id.srl_classics_center);
        LayoutParams c = (LayoutParams) center.getLayoutParams();
        // The old BELOW rule is removed before the block is pointed at the divider.
        c.removeRule(RelativeLayout.BELOW);
        c.addRule(RelativeLayout.BELOW, R.id.line);
        center.setLayoutParams(c);

        tipView = new TextView(context);
        tipView.setBackgroundColor(AppThemeInstance.getInstance().getThemeColor());
        tipView.setTextColor(Color.WHITE);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tipView.setSingleLine();
        tipView.setVisibility(GONE);

        // The 35dp height is the same offset RecommendSmartRefreshLayout holds the spinner at
        // while a tip shows, so the banner fills the header area left open.
        int height = SizeUtils.dp2px(35f);
        RelativeLayout.LayoutParams tLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        tLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(tipView, tLp);
    }

    public void hideTip() {
        // The hide waits 500 ms; tipView must already exist from initView.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                tipView.setVisibility(GONE);
            }
        }, 500);
    }

    public void showTip(String tip) {
        tipView.setVisibility(VISIBLE);
        tipView.setText(tip);

        // Each call resets the width to 160dp, so every show replays the widening from the narrow
        // start.
        final ViewGroup.LayoutParams params = tipView.getLayoutParams();
        int startWidth = (int) DeviceUtils.dp2px(getContext(), 160f);
        params.width = startWidth;
        tipView.setLayoutParams(params);
        if (animator == null) {
            // widen the tip from its start width to the full screen width
            animator = ValueAnimator.ofInt(startWidth, ScreenUtils.getScreenWidth());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int width = (int) animator.getAnimatedValue();
                    params.width = width;
                    tipView.setLayoutParams(params);
                }
            });
            animator.setDuration(250);
            animator.setInterpolator(new DecelerateInterpolator());
        }
        // Each start replays the 250 ms decelerating widen from 160dp to the screen width.
        animator.start();

    }


}
