/*
 * Hosts a ViewPager of leader channel pages under a MagicIndicator tab strip. getInstance stores
 * the channel list in the arguments; initViews reads it back, binds the views and builds the
 * navigator, and does nothing more when the list is absent. The title adapter depends on
 * firstLevel and the theme's leader style, and MagicIndicatorBinder links the indicator to the
 * pager once the titles are set up.
 */
package com.dravator.basic.main.fragment;

import app.util.DeviceUtils2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.main.LeaderChannelBean;
import com.dravator.basic.main.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import app.home.LeaderPagerAdapter;
import app.home.LeaderTabAdapter;
import app.home.LeaderTabNavAdapter;

import app.util2.MagicIndicatorBinder;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

@Route(path = "/main/LeaderFragment")
public class LeaderParentFragment extends BasePresenterFragment {

    /**
     * Argument key shared by getInstance, which writes the channel list, and initViews, which
     * reads it.
     */
    public static final String EXTRA_LEADER_BEAN = "extra_leader_bean";

    /**
     * Read only while the navigator is built, so setFirstLevel has to be called before initViews
     * runs to have any effect.
     */
    public boolean firstLevel = false;

    public EmptyLayout emptyLayout;

    public FrameLayout containerLayout;
    public MagicIndicator magicIndicator;
    public CommonNavigator navigator;
    public ViewPager viewPager;
    public List<LeaderChannelBean> leaderChannels;

    /**
     * Static accessors that expose the channel list and pager to outside callers.
     */
    public static List getLeaderChannels(LeaderParentFragment fragment) {
        return fragment.leaderChannels;
    }

    public static ViewPager getViewPager(LeaderParentFragment fragment) {
        return fragment.viewPager;
    }

    @Override
    public void initViews() {
        leaderChannels = getArguments().getParcelableArrayList(EXTRA_LEADER_BEAN);
        // Without channels no views are bound and no navigator is built, so the page stays as
        // inflated.
        if (leaderChannels == null) return;

        bindViews(rootView);
        initNavigator();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_leader;
    }

    private void bindViews(View rootView) {
        containerLayout = rootView.findViewById(R.id.flContainer);
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        viewPager = rootView.findViewById(R.id.view_pager);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
    }

    private void initNavigator() {
        // Uses the child fragment manager so the page fragments belong to this fragment.
        LeaderPagerAdapter adapter1 = new LeaderPagerAdapter(getChildFragmentManager(), leaderChannels);
        viewPager.setAdapter(adapter1);
        navigator = new CommonNavigator(getContext());
        // First-level pages use LeaderTabAdapter for leader styles 3 and 1, together with the
        // light background, and LeaderTabNavAdapter for other styles. A single channel hides the
        // tab strip.
        if (firstLevel) {
            if (AppThemeInstance.getInstance().getLeaderStyle() == 3 || AppThemeInstance.getInstance().getLeaderStyle() == 1) {
                containerLayout.setBackgroundResource(R.color.login_register_bg);
                LeaderTabAdapter adapter = new LeaderTabAdapter(leaderChannels, viewPager);
                navigator.setAdapter(adapter);
            } else {
                LeaderTabNavAdapter adapter = new LeaderTabNavAdapter(leaderChannels, viewPager);
                navigator.setAdapter(adapter);
            }
            if (leaderChannels.size() == 1) {
                magicIndicator.setVisibility(View.GONE);
            }
        } else {
            // Nested pages use plain titles for leader style 3 and bordered titles otherwise;
            // style 1 also gets the light background.
            if (AppThemeInstance.getInstance().getLeaderStyle() == 3) {
                navigator.setAdapter(createSimpleTitleAdapter());
            } else {
                if (AppThemeInstance.getInstance().getLeaderStyle() == 1) {
                    containerLayout.setBackgroundResource(R.color.login_register_bg);
                }
                navigator.setAdapter(createColorTitleAdapter());
            }
        }
        magicIndicator.setNavigator(navigator);
        LinearLayout titleContainer = navigator.getTitleContainer(); // must after setNavigator
        // A ColorDrawable that reports an 8 dp intrinsic width serves as an empty 8 dp gap between
        // titles; the container also gets 4 dp padding on each side.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return (int) DeviceUtils2.dpToPx(getContext(), 8);
            }
        });
        titleContainer.setPadding((int) DeviceUtils2.dpToPx(getContext(), 4), 0, (int) DeviceUtils2.dpToPx(getContext(), 4), 0);
        MagicIndicatorBinder.bind(magicIndicator, viewPager);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this fragment reports back presses as not handled.
        return false;
    }

    public void setFirstLevel(boolean firstLevel) {
        this.firstLevel = firstLevel;
    }

    public boolean isFirstLevel() {
        return firstLevel;
    }

    public static LeaderParentFragment getInstance(List<LeaderChannelBean> channels) {
        LeaderParentFragment f = new LeaderParentFragment();
        Bundle bundle = new Bundle();
        // The cast requires an ArrayList; any other List implementation throws ClassCastException
        // here.
        bundle.putParcelableArrayList(EXTRA_LEADER_BEAN, (ArrayList<LeaderChannelBean>) channels);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Builds one bordered title per channel: as a tab is entered it gets the selected shape with a
     * 1 dp stroke in the theme color, and as it is left it goes back to the normal shape. Text
     * turns from the normal color to the theme color.
     */
    private CommonNavigatorAdapter createColorTitleAdapter() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return leaderChannels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context) {
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight);
                        Drawable drawableSelected = ContextCompat.getDrawable(getContext(), R.drawable.shape_leader_type_selected);
                        if (drawableSelected instanceof GradientDrawable) {
                            ((GradientDrawable) drawableSelected).setStroke((int) (DeviceUtils2.dpToPx(getContext(), 1)), AppThemeInstance.getInstance().getThemeColor());
                        }
                        setBackground(drawableSelected);
                    }


                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight);
                        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_leader_type_normal));
                    }
                };

                colorTransitionPagerTitleView.setPadding((int) DeviceUtils2.dpToPx(getContext(), 8), (int) DeviceUtils2.dpToPx(getContext(), 4), (int) DeviceUtils2.dpToPx(getContext(), 8), (int) DeviceUtils2.dpToPx(getContext(), 4));
                colorTransitionPagerTitleView.setGravity(Gravity.CENTER);
                colorTransitionPagerTitleView.setText(leaderChannels.get(index).getName());
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.day_black_night_white));
                colorTransitionPagerTitleView.setSelectedColor(AppThemeInstance.getInstance().getThemeColor());
                colorTransitionPagerTitleView.setOnClickListener((v) -> selectPage(index, v));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator line is drawn under the titles.
                return null;
            }

            // Jumps straight to the page without a smooth scroll.
            private void selectPage(int index, View v) {
                viewPager.setCurrentItem(index, false);
            }
        };
    }

    /**
     * Same titles and colors as createColorTitleAdapter but with no background shapes and only 2
     * dp of vertical padding.
     */
    public final CommonNavigatorAdapter createSimpleTitleAdapter() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return leaderChannels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);

                colorTransitionPagerTitleView.setPadding(0, (int) DeviceUtils2.dpToPx(getContext(), 2), 0, (int) DeviceUtils2.dpToPx(getContext(), 2));
                colorTransitionPagerTitleView.setGravity(Gravity.CENTER);
                colorTransitionPagerTitleView.setText(leaderChannels.get(index).getName());
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.day_black_night_white));
                colorTransitionPagerTitleView.setSelectedColor(AppThemeInstance.getInstance().getThemeColor());
                colorTransitionPagerTitleView.setOnClickListener((v) -> selectPage(index, v));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }

            private void selectPage(int index, View v) {
                viewPager.setCurrentItem(index, false);
            }
        };
    }
}
