/*
 * Customizes the inherited title bar: before updateData it rewrites every nav item of tool type
 * personal to outlink. It then narrows two slots, sends the first to
 * RouteNavigator.openIntegralDetail and lets the fourth open a popup menu. The add icon turns 45
 * degrees when the popup opens, and PopupDismissListener turns it back.
 */
package com.dravator.basic.main.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.main.R;

import java.util.List;

import app.util2.RouteNavigator;

import app.home.entry.ChannelToolbarPopup;

/**
 * 自定义主页，继承自MainFragment
 *
 */
@Route(path = "/main/MainWDXCFragment")
public class MainWDXCFragment extends MainFragment {

    public ChannelToolbarPopup addMenuPopup;

    private void launchSearch(View view) {
        RouteNavigator.openIntegralDetail(hostContext);
    }

    private void onAddButtonClick(View view) {

        titleBar.ivNavTopRight1.animate().rotation(45f);
        // The popup is built on the first click and reused afterwards; its dismiss listener holds
        // this fragment so it can reset the icon.
        if (addMenuPopup == null) {
            addMenuPopup = new ChannelToolbarPopup(hostContext, "xuanchenghomepageadd");
            addMenuPopup.setOutSideDismiss(true);
            addMenuPopup.setBackgroundColor(ContextCompat.getColor(hostContext, R.color.trans));
            addMenuPopup.setOnDismissListener(new PopupDismissListener(this));
        }
        addMenuPopup.showPopupWindow(titleBar.ivNavTopRight1);

    }

    @Override
    public void bindTitleBar() {


        // The nav beans inside appTheme are changed in place, so later reads of the same theme see
        // outlink too.
        List<NavListBean> navList = appTheme.getFootList().get(footIndex).getTopNav().getNavList();
        if (navList != null) {
            for (NavListBean navListBean : navList) {
                if (navListBean != null && TextUtils.equals(navListBean.getToolType(), AppTheme.ToolType.personal.name())) {
                    navListBean.setToolType(AppTheme.ToolType.outlink.name());
                }
            }
        }
        com.dravator.basic.main.NavImageHelper.applyStatusBarBackground(
                titleBar.flCustomContainer, appTheme, footIndex);
        titleBar.updateData(appTheme, footIndex, this::onNavItemClick);
        android.view.ViewGroup.LayoutParams rlyNavTop1Lp = titleBar.rlyNavTop1.getLayoutParams();
        rlyNavTop1Lp.width = com.blankj.utilcode.util.SizeUtils.dp2px(45);
        titleBar.rlyNavTop1.setLayoutParams(rlyNavTop1Lp);
        titleBar.rlyNavTop1.setOnClickListener(this::launchSearch);
        android.view.ViewGroup.LayoutParams rlyNavTop4Lp = titleBar.rlyNavTop4.getLayoutParams();
        rlyNavTop4Lp.width = com.blankj.utilcode.util.SizeUtils.dp2px(38);
        titleBar.rlyNavTop4.setLayoutParams(rlyNavTop4Lp);
        titleBar.rlyNavTop4.setOnClickListener(this::onAddButtonClick);

        // In festive mode the right icon gets a transparent color filter and the search box keeps
        // its background; otherwise the search box uses the card shape.
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            titleBar.ivNavTopRight1.setColorFilter(Color.TRANSPARENT);
        } else {
            titleBar.llyNavTopMiddle.setBackgroundResource(R.drawable.shape_nav_top_search_bg_card);
        }
        titleBar.searchNavTopMiddle.setText("输入你想找的资讯试试");

    }


}
