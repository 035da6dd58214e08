/*
 * Extends SmartRefreshLayout so that in recommend mode a finished refresh with pending tips holds
 * the header open to show a tip banner before it closes. setRecommend and setTips must be called
 * before the refresh finishes, and a tip is shown at most once.
 */
package com.dravator.basic.core.widget.recommend;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public class RecommendSmartRefreshLayout extends SmartRefreshLayout {

    public boolean recommend = false;
    public String tips;

    public RecommendSmartRefreshLayout(Context context) {
        super(context);
    }

    public RecommendSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ValueAnimator animSpinner(int pos, int velocity, Interpolator interpolator, int flag) {
        // Only a collapse request (pos 0) is intercepted, and only when recommend is on and the
        // header is a RecommendRefreshHeaderView.
        if (pos == 0 && recommend && (getRefreshHeader() instanceof RecommendRefreshHeaderView)) {
            final RecommendRefreshHeaderView header = (RecommendRefreshHeaderView) getRefreshHeader();
            if (mState == RefreshState.RefreshFinish && !TextUtils.isEmpty(tips)) {
                // Instead of collapsing, the spinner stops at 35dp, the tip height. After 1000 ms
                // it collapses to 0 at velocity 100, and the tip hides 500 ms after that.
                pos = SizeUtils.dp2px(35f);
                header.showTip(tips);
                tips = null;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Calling the parent directly skips this override, so the delayed collapse
                        // is not intercepted again.
                        RecommendSmartRefreshLayout.super.animSpinner(0, 100, interpolator, flag);
                        header.hideTip();
                    }
                }, 1000);
            }
        }
        return super.animSpinner(pos, velocity, interpolator, flag);
    }


    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
