/*
 * Routed home fragment that paints the status bar background from the theme before filling the
 * title bar, then sets the search hint text and hides the leftmost nav slot.
 */
package com.dravator.basic.main.fragment;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.main.NavImageHelper;

@Route(path = "/main/MainMASFragment")
public class MainMASFragment extends MainFragment {

    @Override
    public void bindTitleBar() {
        NavImageHelper.applyStatusBarBackground(titleBar.flCustomContainer, appTheme, footIndex);
        titleBar.updateData(appTheme, footIndex, this::onNavItemClick);
        titleBar.searchNavTopMiddle.setText("输入你想找的资讯试试");
        titleBar.rlyNavTop1.setVisibility(View.GONE);
    }
}
