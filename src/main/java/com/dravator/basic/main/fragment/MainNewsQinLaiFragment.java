/*
 * Home news fragment whose content is pushed below the status and title bars over a header image,
 * with a pager background that turns transparent only on a channel whose index is 0.
 */
package com.dravator.basic.main.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.main.R;

import app.util.ImageLoader;
import app.util.DeviceUtils2;

@Route(path = "/main/MainNewsQinLaiFragment")
public class MainNewsQinLaiFragment extends MainFragment {
    public View containerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_news_qinlai;
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        // Content starts below the status bar height plus 44 converted by SizeUtils.dp2px, with the title
        // bar top height zeroed.
        containerView = rootView.findViewById(R.id.container);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) containerView.getLayoutParams();
        layoutParams.setMargins(0, BarUtils.getStatusBarHeight() + SizeUtils.dp2px(44f), 0, 0);
        containerView.setLayoutParams(layoutParams);
        titleBar.setTopHeight(0);
        titleBar.setShowFlCustomContainer(false);
        ImageView ivHomeTop = rootView.findViewById(R.id.iv_huizhou_bg_home_top);
        ImageLoader.loadImage(ivHomeTop,"icon_qhd_bg_home_top.png");
        // The header image fills the parent's height except for a 220dp bottom margin, with MATRIX
        // scaling and a theme-blue background behind the picture.
        ivHomeTop.setScaleType(ImageView.ScaleType.MATRIX);
        ivHomeTop.setBackgroundColor(ContextCompat.getColor(hostContext,R.color.color_theme_blue));
        FrameLayout.LayoutParams ivParams = (FrameLayout.LayoutParams) ivHomeTop.getLayoutParams();
        ivParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        ivParams.setMargins(0, 0, 0, (int) DeviceUtils2.dpToPx(hostContext,220f));
        ivHomeTop.setLayoutParams(ivParams);
        emptyLayout.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onPageSelectedChanged(int position) {
        super.onPageSelectedChanged(position);
        // The pager is transparent only when the selected channel's getIndex() is 0; an empty
        // channel list or any other index gives a white pager. For example, selecting position 1
        // whose channel has index 0 still turns it transparent, since the channel's index is
        // compared, not the position.
        if (!channels.isEmpty() && channels.get(position).getIndex() == 0) {
            viewPager.setBackgroundColor(Color.TRANSPARENT);
        } else {
            viewPager.setBackgroundColor(Color.WHITE);
        }
    }
}
