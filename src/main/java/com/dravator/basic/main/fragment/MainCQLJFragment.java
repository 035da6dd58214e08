/*
 * Variant of MainWhiteFragment that styles its title bar in white over a header image and uses a
 * white line indicator for its tabs. Taps on the epaper nav item open customer service, while
 * every other nav item falls back to the parent's handling. bindTitleBar registers onNavItemClick
 * as the title bar's click callback, so this redirect covers items tapped there.
 */
package com.dravator.basic.main.fragment;

import app.util.ColorParser;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.service.QIYUKFService;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.main.R;

import app.util2.StatusBarUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

@Route(path = "/main/MainCQLJFragment")
public class MainCQLJFragment extends MainWhiteFragment {

    @Override
    public void onNavItemClick(View v, NavListBean mNavListBean) {
        // valueOf needs the tool type string to name an AppTheme.ToolType constant. The epaper
        // item is served by the customer service object obtained from ARouter by path.
        if (AppTheme.ToolType.valueOf(mNavListBean.getToolType()).equals(AppTheme.ToolType.epaper)) {
            ((QIYUKFService) ARouter.getInstance().build("/qiyukf/KFService").navigation()).openCustomerService(hostContext);
        } else {
            super.onNavItemClick(v, mNavListBean);
        }
    }

    @Override
    public IPagerIndicator createIndicator() {
        CustomLinePageIndicator customLinePageIndicator = new CustomLinePageIndicator(hostContext);
        customLinePageIndicator.setColors(Color.WHITE);
        return customLinePageIndicator;
    }

    @Override
    public void bindTitleBar() {
        isCustomThemeBackground = true;
        titleBar.updateData(appTheme, footIndex, this::onNavItemClick);
        // The search box, its text, its icon and the nav icons switch to white variants so they
        // stay readable on the header image set below.
        titleBar.llyNavTopMiddle.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white10);
        titleBar.searchNavTopMiddle.setTextColor(ContextCompat.getColor(hostContext, R.color.white_p80));
        titleBar.ivSearchBox.setImageResource(R.mipmap.ic_yiwu_search_white);
        titleBar.ivNavTop1.setColorFilter(Color.WHITE);
        titleBar.ivNavTopRight1.setColorFilter(Color.WHITE);
        titleBar.ivNavTopRight2.setColorFilter(Color.WHITE);
        ViewGroup.LayoutParams layoutParams = titleBar.flCustomContainer.getLayoutParams();
        // The header height is the status bar height plus 89 as passed to SizeUtils.a. For example, a
        // 24px status bar gives 24 plus that converted value.
        layoutParams.height = StatusBarUtils.getStatusBarHeight(hostContext) + SizeUtils.dp2px(89.0F);
        titleBar.flCustomContainer.setLayoutParams(layoutParams);
        // The header background drawable is looked up by the name icon_main_header.
        titleBar.flCustomContainer.setBackgroundResource(ColorParser.getDrawableId(hostContext, "icon_main_header"));
    }
}
