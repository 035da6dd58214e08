/*
 * Builds a home screen title bar from the theme, restyles its search box and adds a more button
 * that opens a toolbar popup. Clicking the button rotates it 45 degrees, and
 * MoreMenuDismissListener turns it back when the popup closes.
 */
package com.dravator.basic.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.main.NavImageHelper;
import com.dravator.basic.main.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import app.home.entry.ChannelToolbarPopup;

/**
 * 张家界
 */
@Route(path = "/main/MainZJJFragment")
public class MainZJJFragment extends MainFragment {

    public ChannelToolbarPopup popupMenu;
    //弹出更多
    public final void showMoreMenu(ImageView ivMore, View v) {
        ivMore.animate().rotation(45);
        // The popup is created once and reused, and its dismiss listener stays bound to the first
        // ivMore passed in.
        if (popupMenu == null) {
            popupMenu = new ChannelToolbarPopup(
                    hostContext,
                    "zhangjiajiehomepageadd"
            );
            popupMenu.setOutSideDismiss(true);
            popupMenu.setBackgroundColor(ContextCompat.getColor(hostContext, R.color.trans));
            popupMenu.setOnDismissListener(new MoreMenuDismissListener(this, ivMore));
        }
        popupMenu.showPopupWindow(ivMore);
    }
    @Override
    public IPagerIndicator createIndicator() {
        return null;
    }

    @Override
    public void bindTitleBar() {
        // 导航栏
        NavImageHelper.applyStatusBarBackground(titleBar.flCustomContainer, appTheme, footIndex);
        titleBar.updateData(appTheme, footIndex, this::onNavItemClick);
        titleBar.llyNavTopMiddle.setBackgroundResource(R.drawable.shape_nav_top_search_bg_corner8);
        titleBar.searchNavTopMiddle.setText("搜索服务与内容");
        titleBar.searchNavTopMiddle.setTextColor(ContextCompat.getColor(hostContext, R.color.black_30));
        ImageView ivMore = new ImageView(hostContext);
        // -2 is WRAP_CONTENT, and -1 is RelativeLayout.TRUE for vertical centering.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        ivMore.setLayoutParams(lp);
        ivMore.setImageResource(R.drawable.ic_tool_more_zjj);
        ivMore.setOnClickListener(v -> showMoreMenu(ivMore, v));
        titleBar.rlyNavTop5.setVisibility(View.VISIBLE);
        titleBar.rlyNavTop5.addView(ivMore);
    }
}
