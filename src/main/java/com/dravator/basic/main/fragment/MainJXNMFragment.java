/*
 * Home-page variant of MainFragment that, after the base title bar is bound, gives the search box
 * a translucent white background, white_p80 hint text and a white search icon.
 */
package com.dravator.basic.main.fragment;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.main.R;

/**
 * 首页
 */
@Route(path = "/main/MainJXNMFragment")
public class MainJXNMFragment extends MainFragment {

    @Override
    public void bindTitleBar() {
        super.bindTitleBar();
        titleBar.llyNavTopMiddle.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white10);
        titleBar.searchNavTopMiddle.setTextColor(ContextCompat.getColor(hostContext, R.color.white_p80));
        titleBar.ivSearchBox.setImageResource(R.mipmap.ic_yiwu_search_white);
    }
}
