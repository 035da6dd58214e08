/*
 * Builds a tab bar of institutions above a ViewPager, with one page per institution. initViews
 * binds the views, captures the theme color and asks the presenter for the labels. handleLabel
 * then stores the returned list and wires the pager, navigator and indicator together. The
 * navigator adapter reads the shared institutions field on every call, so its count, titles and
 * tab widths follow the list that handleLabel last stored. Tab styling depends on login state and
 * on channel colors from the app theme configuration.
 */
package com.dravator.basic.news.fragment;

import app.util.ThemeHelper;
import app.util.DeviceUtils2;
import app.util.ColorParser;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.others.InstitutionBean;
import com.dravator.basic.dao.model.response.config.ChannelNavFont;
import com.dravator.basic.dao.presenter.main.CqljPolicyPresenter;
import com.dravator.basic.dao.wrapper.main.CqljPolicyWrapper;
import com.dravator.basic.news.R;

import java.util.ArrayList;
import java.util.List;

import news.adapter.InstitutionPagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import app.util2.MagicIndicatorBinder;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import app.drawable.DrawableTintUtils;
@Route(path = "/news/fragment/CqljPolicyFragment")
public class CqljPolicyFragment extends BasePresenterFragment<CqljPolicyPresenter> implements CqljPolicyWrapper.View {

    /**
     * Read once in initViews, before the label request, and used by the title views for the
     * outline, the tint and the selected text color.
     */
    public int themeColor;
    public FrameLayout container;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public EmptyLayout emptyLayout;
    /**
     * Replaced wholesale by handleLabel; the pager adapter is given this reference, and the
     * navigator adapter reads the field directly.
     */
    public List<InstitutionBean> institutions = new ArrayList<>();
    public CommonNavigator commonNavigator;

    private void initViews(View rootView) {
        container = rootView.findViewById(R.id.flContainer);
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        viewPager = rootView.findViewById(R.id.view_pager);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
    }

    private CommonNavigatorAdapter createNavigatorAdapter() {
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return institutions.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Fetched once per title view and captured by onLeave, so the unselected
                // background tint uses the configuration that was current when the tab was
                // created.
                final ChannelNavFont channelNav = AppThemeInstance.getInstance().getAppTheme().getStyle().getChannelNav();
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context) {
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight);
                        Drawable shape;
                        // Selected background: logged-in users get a fixed drawable, and others
                        // get a theme-colored outline filled with the theme color at 5% alpha.
                        if (AppThemeInstance.getInstance().isAccountLoggedIn()) {
                            shape = ContextCompat.getDrawable(getContext(), R.drawable.solemn_child_tab_bg);
                        } else {
                            shape = ColorParser.createStrokeDrawable(SizeUtils.dp2px(0.5f), themeColor, ColorUtils.setAlphaComponent(themeColor, 0.05f), SizeUtils.dp2px(4.0f));
                            if (shape != null) {
                                DrawableTintUtils.tint(shape, AppThemeInstance.getInstance().isAccountLoggedIn() ? ContextCompat.getColor(getContext(), R.color.color_34) : themeColor);
                            }
                        }
                        setBackground(shape);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight);
                        // The unselected background is tinted only when the configuration supplies
                        // a default background color; night mode then swaps that color for a fixed
                        // dark one, and an empty setting leaves the drawable untinted.
                        Drawable shape = ContextCompat.getDrawable(getContext(), R.drawable.shape_child_channel_bg_unselect);
                        String childChannelDefaultBg = channelNav.getSubChannelDefaultBgColor();
                        if (!TextUtils.isEmpty(childChannelDefaultBg) && shape != null) {
                            DrawableTintUtils.tint(shape, ThemeHelper.getInstance().isNightMode() ? getResources().getColor(R.color.color_272728) : ColorParser.parseColor(childChannelDefaultBg));
                        }
                        setBackground(shape);
                    }
                };
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                int defaultTextColor = ContextCompat.getColor(context, R.color.color_66);
                final String childChannelDefaultColor = channelNav.getSubChannelDefaultColor();
                // Falls back to color_66 when the configuration has no default text color.
                int transferDefaultTextColor = !TextUtils.isEmpty(childChannelDefaultColor) ? ColorParser.parseColor(childChannelDefaultColor) : defaultTextColor;
                colorTransitionPagerTitleView.setNormalColor(transferDefaultTextColor);
                // -1 is opaque white as an ARGB int, so logged-in users get white selected text
                // over the fixed selected background.
                colorTransitionPagerTitleView.setSelectedColor(AppThemeInstance.getInstance().isAccountLoggedIn() ? -1 : themeColor); // change when selected
                colorTransitionPagerTitleView.setText(institutions.get(index).getName());
                // Jumps straight to the page without a smooth scroll.
                colorTransitionPagerTitleView.setOnClickListener(view -> onTabClick(index, view));
                // With three or fewer tabs, each one gets an equal share of the width left after
                // the 4dp side padding and the 8dp gaps set in initIndicator. Example: a 1080px
                // screen at 3px per dp with 3 tabs gives (1080 - 24 - 48) / 3 = 336px per tab.
                // With more tabs, no width is set.
                if (institutions.size() <= 3) {
                    int tabPadding = (int) (ScreenUtils.getScreenWidth() - DeviceUtils2.dpToPx(getContext(), 4.0f) * 2 - DeviceUtils2.dpToPx(getContext(), 8.0f) * (institutions.size() - 1)) / institutions.size();
                    colorTransitionPagerTitleView.setWidth(tabPadding);
                }
                return colorTransitionPagerTitleView;
            }

            private void onTabClick(int index, View view) {
                viewPager.setCurrentItem(index, false);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is supplied, so selection shows only through the title color and
                // the backgrounds set in onEnter and onLeave.
                return null;
            }

        };
        return adapter;
    }


    private void initIndicator() {
        // A new pager adapter and navigator are created on every call, so a later handleLabel
        // replaces the previous tabs and pages.
        InstitutionPagerAdapter mPagerAdapter = new InstitutionPagerAdapter(getChildFragmentManager(), institutions);
        viewPager.setAdapter(mPagerAdapter);
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(createNavigatorAdapter());
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Middle dividers put a gap only between neighbouring titles, and the padding adds 4dp at
        // both ends; the width formula in getTitleView subtracts exactly these amounts.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with its default transparent color, used only for its 8dp intrinsic
        // width, so the divider is an empty spacer.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return (int) DeviceUtils2.dpToPx(getContext(), 8.0f);
            }
        });
        titleContainer.setPadding((int) DeviceUtils2.dpToPx(getContext(), 4.0f), 0, (int) DeviceUtils2.dpToPx(getContext(), 4.0f), 0);
        MagicIndicatorBinder.bind(magicIndicator, viewPager);
    }

    @Override
    public void initViews() {
        initViews(rootView);
        themeColor = AppThemeInstance.getInstance().getThemeColor();
        // Tabs and pages are built only once the presenter answers through handleLabel.
        presenter.requestLabel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cqlj_policy_parent;
    }

    /**
     * Errors are ignored, so a failed label request leaves the pager without an adapter and the
     * tab bar empty.
     */
    @Override
    public void handleError(boolean isRefresh, String tag, int code, String msg) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setPresenter(CqljPolicyWrapper.Presenter presenter) {
        this.presenter = (CqljPolicyPresenter) presenter;
    }

    @Override
    public void handleLabel(List<InstitutionBean> labels) {
        // An empty list yields no tabs and no pages.
        institutions = labels;
        initIndicator();
    }


}
