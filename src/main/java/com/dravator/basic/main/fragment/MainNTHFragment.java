/*
 * Home fragment that turns personal entries in the theme's top nav into outlink entries and then
 * fills the title bar. It makes the left slot a 45dp button that opens the integral detail page,
 * loads a GIF into the left icon, and adds a more button that opens a toolbar popup. The popup is
 * created on the first click and reused after that, and MainNTHPopupDismissListener turns the more
 * icon back when it closes.
 */
package com.dravator.basic.main.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.main.NavImageHelper;
import com.dravator.basic.main.R;

import java.io.File;
import java.util.List;

import app.home.entry.ChannelToolbarPopup;
import app.util.ColorParser;
import app.util2.RouteNavigator;

@Route(path = "/main/MainNTHFragment")
public class MainNTHFragment extends MainFragment {

    public ChannelToolbarPopup toolPopup;


    @Override
    public void bindTitleBar() {
        final FootListBean footListBean = appTheme.getFootList().get(footIndex);
        List<NavListBean> navListBeans = footListBean.getTopNav().getNavList();

        // 个人入口改为外链
        if (navListBeans != null) {
            // Entries are edited in place in the theme's list, so updateData below sees outlink
            // where personal was; null entries are skipped.
            for (NavListBean bean : navListBeans) {
                if (bean == null) continue;
                if (TextUtils.equals(bean.getToolType(), AppTheme.ToolType.personal.name())) {
                    bean.setToolType(AppTheme.ToolType.outlink.name());
                }
            }
        }

        NavImageHelper.applyStatusBarBackground(titleBar.flCustomContainer, appTheme, footIndex);
        titleBar.updateData(appTheme, footIndex, this::onNavItemClick);

        // The left slot is widened to 45dp and given onSearchClicked, which opens the integral
        // detail page through RouteNavigator.
        ViewGroup.LayoutParams searchBoxLayoutParams = titleBar.rlyNavTop1.getLayoutParams();
        searchBoxLayoutParams.width = SizeUtils.dp2px(45.0f);
        titleBar.rlyNavTop1.setLayoutParams(searchBoxLayoutParams);
        titleBar.rlyNavTop1.setOnClickListener(this::onSearchClicked);

        // The load has two steps: the resource looked up by name is first downloaded to a File,
        // and only when that succeeds is the file decoded as a GIF into ivNavTop1. A failed
        // download leaves the icon as updateData set it, and both callbacks return false, so
        // Glide's own handling of the request continues.
        Glide.with(hostContext)
                .downloadOnly()
                .load(ColorParser.getResourceId(hostContext, "icon_hz_lfl"))
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        Glide.with(hostContext)
                                .asGif()
                                .load(resource)
                                .into(titleBar.ivNavTop1);
                        return false;
                    }
                }).preload();
        // Width of the more button slot fixed to 38 as converted by SizeUtils.a.
        ViewGroup.LayoutParams toolLayoutParams = titleBar.rlyNavTop4.getLayoutParams();
        toolLayoutParams.width = SizeUtils.dp2px(38.0f);
        titleBar.rlyNavTop4.setLayoutParams(toolLayoutParams);
        titleBar.rlyNavTop4.setOnClickListener(this::onMoreClicked);

        // The search box gets the card background whatever the festive mode, unlike the NMZX
        // variant.
        titleBar.llyNavTopMiddle.setBackgroundResource(R.drawable.shape_nav_top_search_bg_card);
        titleBar.searchNavTopMiddle.setText("输入你想找的资讯试试");
    }

    private void onMoreClicked(View v) {
        // more click
        titleBar.ivNavTopRight1.animate().rotation(45f);
        // The popup is built once with its own key string and reused; its dismiss listener undoes
        // the 45° rotation above.
        if (toolPopup == null) {
            toolPopup = new ChannelToolbarPopup(hostContext, "huzhouhomepageadd");
            toolPopup.setOutSideDismiss(true);
            toolPopup.setBackgroundColor(ContextCompat.getColor(hostContext, R.color.trans));
            toolPopup.setOnDismissListener(new MainNTHPopupDismissListener(this));
        }
        toolPopup.showPopupWindow(titleBar.ivNavTopRight1);
    }

    private void onSearchClicked(View v) {
        RouteNavigator.openIntegralDetail(hostContext);
    }
}
