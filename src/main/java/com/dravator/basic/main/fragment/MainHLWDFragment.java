/*
 * Home-page variant of MainFragment. After the base class sets up the view pager, it restyles the
 * tab strip background, tints the add-channel icon black and sets a rounded search box background,
 * but only outside festive mode.
 */
package com.dravator.basic.main.fragment;

import app.util.ColorParser;

import android.graphics.Color;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;

/**
 * 首页
 */
@Route(path = "/main/MainHLWDFragment")
public class MainHLWDFragment extends MainFragment {

    @Override
    public void setupViewPager() {
        super.setupViewPager();
        // In festive mode the base styling is left untouched.
        if (!AppThemeInstance.getInstance().isFestiveMode()) {
            titleBar.llTabContent.setBackgroundResource(R.drawable.ic_home_tab_content_bg);
            titleBar.ivAddChannel.setColorFilter(Color.BLACK);
            titleBar.llyNavTopMiddle.setBackground(ColorParser.getDrawable(hostContext, R.drawable.shape_nav_top_search_bg_corner30));
        }
    }

}
