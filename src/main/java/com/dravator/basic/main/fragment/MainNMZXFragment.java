/*
 * Home fragment whose title bar keeps only the search entries from the theme's nav list, puts a
 * weather entry first, and adds a more button that rotates and opens a toolbar popup. The nav list
 * is edited before titleBar.updateData, so the edited list is what the theme holds when the bar is
 * filled. The popup is built on the first click and reused after that, and its dismiss listener
 * turns the more icon back.
 */
package com.dravator.basic.main.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.main.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.home.entry.ChannelToolbarPopup;

@Route(path = "/main/MainNMZXFragment")
public class MainNMZXFragment extends MainFragment {

    public ChannelToolbarPopup toolPopup;

    @Override
    public void bindTitleBar() {
        // This is the nav list held by appTheme for this footIndex, so the removals and the insert
        // below change the theme data itself.
        final FootListBean footListBean = appTheme.getFootList().get(footIndex);
        List<NavListBean> navListBeans = footListBean.getTopNav().getNavList();
        if (navListBeans != null) {
            Iterator<NavListBean> iterator = navListBeans.iterator();
            while (iterator.hasNext()) {
                NavListBean bean = iterator.next();
                if (bean == null)
                    continue;
                // Non-search entries are dropped through the iterator, which permits removal
                // during the loop; null entries are skipped and stay in the list. For example
                // [search, personal, null] becomes [search, null], then [weather, search, null]
                // after the insert below.
                if (!Objects.equals(bean.getToolType(), AppTheme.ToolType.search.name())) {
                    iterator.remove();
                }
            }
        }
        NavListBean bean = new NavListBean(AppTheme.ToolType.weather.name());
        bean.setIcon("ignore");
        if (navListBeans == null) {
            navListBeans = new ArrayList<>();
        }
        navListBeans.add(0, bean);
        titleBar.updateData(appTheme, footIndex, this::onNavItemClick);
        ViewGroup.LayoutParams searchBoxLayoutParams = titleBar.rlyNavTop4.getLayoutParams();
        // Width of the more button slot fixed to 38 as converted by SizeUtils.a.
        searchBoxLayoutParams.width = SizeUtils.dp2px(38.0f);
        titleBar.rlyNavTop4.setLayoutParams(searchBoxLayoutParams);
        titleBar.rlyNavTop4.setOnClickListener(this::onMoreClicked);
        titleBar.rlyNavTop4.setVisibility(View.VISIBLE);
        titleBar.ivNavTopRight1.setVisibility(View.VISIBLE);
        titleBar.ivNavTopRight1.setImageDrawable(ContextCompat.getDrawable(hostContext, R.drawable.ic_tool_more));
        titleBar.searchNavTopMiddle.setText("输入你想找的资讯试试");
        // Festive mode gets a white search icon and text, the status_bar_bg container background
        // and the white10 search box; otherwise the icon and text take the theme text colour, the
        // box gets the card background, and the container background is left as it was.
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            titleBar.ivSearchBox.setColorFilter(ContextCompat.getColor(hostContext, R.color.white));
            titleBar.flCustomContainer.setBackgroundResource(R.drawable.status_bar_bg);
            titleBar.llyNavTopMiddle.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white10);
            titleBar.searchNavTopMiddle.setTextColor(ContextCompat.getColor(hostContext, R.color.white));
        } else {
            titleBar.ivSearchBox.setColorFilter(ContextCompat.getColor(hostContext, R.color.theme_first_text_color));
            titleBar.searchNavTopMiddle.setTextColor(ContextCompat.getColor(hostContext, R.color.theme_first_text_color));
            titleBar.llyNavTopMiddle.setBackgroundResource(R.drawable.shape_nav_top_search_bg_card);
        }
    }

    private void onMoreClicked(View v) {
        // more click
        titleBar.ivNavTopRight1.animate().rotation(45f);
        // The popup is created lazily on the first click and reused on later clicks;
        // MainNMZXPopupDismissListener undoes the 45° turn above when the popup closes.
        if (toolPopup == null) {
            toolPopup = new ChannelToolbarPopup(hostContext, "zhunxinghomepageadd");
            toolPopup.setOutSideDismiss(true);
            toolPopup.setBackgroundColor(ContextCompat.getColor(hostContext, R.color.trans));
            toolPopup.setOnDismissListener(new MainNMZXPopupDismissListener(this));
        }
        toolPopup.showPopupWindow(titleBar.ivNavTopRight1);
    }
}
