/*
 * Shows a channel's sub-tabs in a pager with an evenly spread title bar, and turns some channels
 * into tappable image icons placed above the tabs. When tabs are set up, channels whose alias is
 * "shenghuofuwu" or "wodeshequ" become icons and are taken out of the list before the parent
 * builds the tabs. initViews separately loads the "jiayuanshenghuofuwu" channel list and refreshes
 * icons from it. Icons sit at the top of contentLayout, are matched by their alias tag, and open
 * their channel through RouteNavigator when tapped.
 */
package com.dravator.basic.main.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.config.ChannelUtil;
import app.util.ColorParser;
import app.util.SpUtils;
import app.util2.RouteNavigator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.ChannelNavFont;
import com.dravator.basic.main.R;

import app.drawable.DrawableTintUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

@Route(path = "/main/fragment/ChildChannelJiaYuanFragment")
public class ChildChannelJiaYuanFragment extends ChildChannelFragment {


    @Override
    public void initViews() {
        super.initViews();
        ChannelListParams params = new ChannelListParams();
        params.setCode("jiayuanshenghuofuwu");
        ChannelUtil.loadChannelList(hostContext, params, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onChannelListLoaded(ChannelListResult result) {
                List<ChannelBean> channelBeans = result.getList();
                // A null or empty list, or one with no matching alias, leaves the header
                // unchanged.
                if (channelBeans != null && !channelBeans.isEmpty()) {
                    List<ChannelBean> temp = new ArrayList<ChannelBean>();
                    for (int i = 0; i < channelBeans.size(); i++) {
                        ChannelBean channelBean = channelBeans.get(i);
                        // Only "shenghuofuwu" channels are kept; each becomes an icon above the
                        // tabs, which stay as loaded.
                        if ("shenghuofuwu".equals(channelBean.getAlias())) {
                            temp.add(channelBean);
                        }
                    }
                    if (temp.isEmpty()) {
                        return;
                    }
                    // Each kept channel goes through updateChannelIcon, which reloads the image
                    // instead of adding a second icon when the first child of contentLayout
                    // already carries that alias.
                    for (ChannelBean channelBean : temp) {
                        updateChannelIcon(channelBean);
                    }
                }
            }
        });

    }

    @Override
    public CommonNavigatorAdapter createNavigatorAdapter() {
        // Builds one title per entry in channels, with an indicator line under the selected one.
        return new CommonNavigatorAdapter() {

            private void selectItem(int index, View view) {
                // Jumps straight to the tapped page without a scroll animation.
                viewPager.setCurrentItem(index, false);
            }

            @Override
            public int getCount() {
                return channels.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the line is a fixed 64dp wide instead of following the title's
                // width.
                indicator.setLineWidth(SizeUtils.dp2px(64.0F));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Logged-in accounts get a black line; otherwise the line takes the app theme
                // colour.
                if (AppThemeInstance.getInstance().isAccountLoggedIn()) {
                    indicator.setColors(getResources().getColor(R.color.black));
                } else {
                    indicator.setColors(AppThemeInstance.getInstance().getThemeColor());
                }
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                // The nav font style supplies the default text and background colours; each falls
                // back when its value is empty.
                final ChannelNavFont navFont = AppThemeInstance.getInstance().getAppTheme().getStyle().getChannelNav();
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context) {

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight);
                        Drawable drawable = null;
                        // Logged in: the fixed solemn_child_tab_bg drawable. Otherwise: trans_bg
                        // tinted by the ternary, which on this branch sees no logged-in account
                        // and so yields the theme colour.
                        if (AppThemeInstance.getInstance().isAccountLoggedIn()) {
                            drawable = ContextCompat.getDrawable(getContext(), R.drawable.solemn_child_tab_bg);
                        } else {
                            drawable = ContextCompat.getDrawable(getContext(), R.drawable.trans_bg);
                            if (drawable != null) {
                                DrawableTintUtils.tintDrawable(drawable, AppThemeInstance.getInstance().isAccountLoggedIn() ? ContextCompat.getColor(getContext(), R.color.color_34) : AppThemeInstance.getInstance().getThemeColor());
                            }
                        }
                        setBackground(drawable);

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight);
                        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.trans_bg);
                        String subChannelBgColor = navFont.getSubChannelDefaultBgColor();//头部导航条背景颜色
                        if (!TextUtils.isEmpty(subChannelBgColor)) {
                            if (drawable != null) {
                                DrawableTintUtils.tintDrawable(drawable, ColorParser.parseColor(subChannelBgColor));
                            }
                        }
                        setBackground(drawable);
                    }
                };
                // Titles are 20dp when the "KEY_AGING_VERSION" preference is on, and 16dp
                // otherwise.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, SpUtils.getBoolean(context, "KEY_AGING_VERSION", false) ? 20 : 16);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                int normalColor = ContextCompat.getColor(context, R.color.black);
                // The normal colour comes from the nav font when it is non-empty, else black; the
                // selected colour is always the theme colour.
                titleView.setNormalColor(!TextUtils.isEmpty(navFont.getSubChannelDefaultColor()) ? ColorParser.parseColor(navFont.getSubChannelDefaultColor()) : normalColor);//普通文字颜色
                // Only the bottom is padded, by 10dp, which lifts the text above the bar's lower
                // edge.
                titleView.setPadding(0, 0, 0, SizeUtils.dp2px(10.0F));
                titleView.setSelectedColor(AppThemeInstance.getInstance().getThemeColor());//选中文字颜色
                ChannelBean channelBean = channels.get(index);
                // Virtual channels show their virtual name instead of their name.
                titleView.setText(channelBean.isVirtual() ? channelBean.getVirtualName() : channelBean.getName());
                // index is captured per title, so each title selects its own page.
                titleView.setOnClickListener(view -> selectItem(index, view));

                return titleView;
            }
        };
    }

    @Override
    public void initNavigator() {
        super.initNavigator();
        // Adjust mode makes the titles share the full bar width instead of scrolling.
        navigator.setAdjustMode(true);
    }

    @Override
    public void setupTabChannels(List<ChannelBean> channels) {
        ChannelBean tempChannelBean = null;
        ChannelBean wodeshequBean = null;
        for (ChannelBean channelBean : channels) {
            if ("shenghuofuwu".equals(channelBean.getAlias())) {
                updateChannelIcon(channelBean);
                tempChannelBean = channelBean;
            }else if("wodeshequ".equals(channelBean.getAlias())){

                updateChannelIcon(channelBean);
                wodeshequBean = channelBean;
            }
        }
        // If an alias never appeared, its variable is still null, and remove(null) leaves a list
        // with no null entries unchanged.
        channels.remove(wodeshequBean);
        channels.remove(tempChannelBean);
        super.setupTabChannels(channels);
    }

    /**
     * Inserts a full-width, wrap-height icon at the given position of contentLayout, padded 16dp
     * on the sides and 8dp top and bottom. The alias tag is what updateChannelIcon compares later,
     * and Glide loads the thumb into it.
     */
    public final void addChannelIcon(ChannelBean channelBean, int index) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(hostContext);
        int horizontalPadding = SizeUtils.dp2px(16.0F);
        int verticalPadding = SizeUtils.dp2px(8.0F);
        imageView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(v -> openChannel(channelBean,v));
        imageView.setTag(channelBean.getAlias());
        contentLayout.addView(imageView, index);
        Glide.with(hostContext).load(channelBean.getThumb()).into(imageView);
    }

    /**
     * Nothing happens without a thumb, and only the first child of contentLayout is checked. If
     * that child is not an ImageView, the icon goes to 0. If it is an icon with the same alias,
     * its image is reloaded. Otherwise "wodeshequ" goes to 0 and any other alias to 1. Example,
     * starting from a non-image first child: "shenghuofuwu" then "wodeshequ" gives wodeshequ at 0
     * and shenghuofuwu at 1, and the reverse order gives the same layout.
     */
    public final void updateChannelIcon(ChannelBean channelBean) {

        if (!TextUtils.isEmpty(channelBean.getThumb())) {
            View view = contentLayout.getChildAt(0);
            if (view instanceof ImageView) {
                boolean exist = TextUtils.equals(channelBean.getAlias(), view.getTag().toString());
                if (!exist) {
                    boolean isWodeshequ = TextUtils.equals(channelBean.getAlias(), "wodeshequ");
                    addChannelIcon(channelBean, !isWodeshequ ? 1 : 0);
                } else {
                    Glide.with(hostContext).load(channelBean.getThumb()).into((ImageView) view);
                }
            } else {
                addChannelIcon(channelBean, 0);
            }
        }
    }

    /**
     * Navigation is decided by the channel alone, through RouteNavigator.
     */
    public final void openChannel(ChannelBean channel,View v) {
        RouteNavigator.openChannel(hostContext, channel);
    }
}
