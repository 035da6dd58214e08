/*
 * Shows one leader's profile in a collapsing header above two tabs, "简历" and "报道", that switch
 * pages of a ViewPager. initData2 binds the views, grows the toolbar and header by the status bar
 * height, and builds the tab strip. It then reads a LeaderBean and a ChannelBean from the intent,
 * fills the header from the LeaderBean and asks the presenter for full details. handleLeaderDetail
 * refills the header from the reply and installs the pager adapter. onResume and onPause report
 * the start and end of a page stay to analytics. Scrolling the app bar fades in a compact title.
 */
package com.dravator.basic.main.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dravator.basic.core.base.NewsCardActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.LeaderDetailParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.dao.model.response.main.LeaderDetailBean;
import com.dravator.basic.dao.presenter.main.LeaderDetailPresenter;
import com.dravator.basic.dao.wrapper.main.LeaderDetailWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.Main2ChannelTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.home.LeaderDetailPagerAdapter;
import app.analytics.AnalyticsManager;
import app.config.AppConfig;
import app.util2.MagicIndicatorBinder;
import app.util2.StatusBarUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import app.util.DeviceUtils2;
import app.util.ImageLoader;
import app.util.ThemeHelper;

/**
 * 领导详情页
 */
@Route(path = "/main/LeaderDetailActivity")
public class LeaderDetailActivity extends NewsCardActivity<LeaderDetailPresenter> implements LeaderDetailWrapper.View {

    /**
     * View references filled by initViews from floatWindowView; they are all null until initData2
     * has called initViews.
     */
    public ConstraintLayout containerLayout;
    public AppBarLayout appBarLayout;
    public ImageView avatarView;
    public TextView nameView;
    public TextView postView;
    public TextView titleView;
    public TextView signView;
    public CollapsingToolbarLayout collapsingLayout;
    /**
     * Assigned only through setPresenter; initData2 calls it when a leader is present, so it must
     * be set before then.
     */
    public LeaderDetailPresenter leaderDetailPresenter;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public ImageView backButton;
    public View divider;
    public ImageView titleBgView;
    public View backView;
    public LinearLayout leaderDetailLayout;
    public Toolbar toolbar;

    /**
     * Read from the "LEADER_DATA" extra; when null there is no detail request, no header prefill
     * and no analytics.
     */
    public LeaderBean leaderBean;
    /**
     * Read from the "CHANNEL_DATA" extra and used only to fill the channel id and name in
     * analytics; may be null.
     */
    public ChannelBean channelBean;

    /**
     * Tab labels; getCount and getTitleView both index this array, so the tab count follows its
     * length.
     */
    public final String[] tabTitles = {"简历", "报道"};

    public final CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // The line is a fixed 20dp wide in MODE_EXACTLY rather than stretching to the title
            // width, and it is drawn in the app theme colour.
            LinePagerIndicator linePagerIndicator = new LinePagerIndicator(LeaderDetailActivity.this);
            linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            linePagerIndicator.setLineWidth(DeviceUtils2.dpToPx(context, 20));
            int colorsThemeRes = AppThemeInstance.getInstance().getThemeColor();
            linePagerIndicator.setColors(colorsThemeRes);
            return linePagerIndicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int position) {
            Main2ChannelTitleView simplePagerTitleView = new Main2ChannelTitleView(context);
            simplePagerTitleView.setNeedBold(true);
            simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_black05_dd));
            simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_black60_66));
            simplePagerTitleView.setText(tabTitles[position]);
            simplePagerTitleView.setTextSize(18);
            simplePagerTitleView.setPadding(0, 0, 0, 0);
            // A tap jumps straight to that page without the smooth-scroll animation.
            simplePagerTitleView.setOnClickListener(v -> onTabClicked(position, v));
            return simplePagerTitleView;
        }

        public final void onTabClicked(int position, View view) {
            viewPager.setCurrentItem(position, false);
        }
    };

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_leader_detail;
    }

    @Override
    public void initData2() {

        // Must run first, because every later step reads the view fields it fills.
        initViews(floatWindowView);

        // Status bar icon style follows the current light or dark theme.
        if (ThemeHelper.getInstance().isLightTheme()) {
            StatusBarUtils.setLightStatusBarMode(this);
        } else {
            StatusBarUtils.setDarkStatusBarMode(this);
        }
        //状态栏高度
        ViewGroup.LayoutParams toolbarPara = toolbar.getLayoutParams();
        // isFullScreen returns true, so content is drawn under the status bar; growing the toolbar
        // by that height keeps its contents below it.
        toolbarPara.height += StatusBarUtils.getStatusBarHeight(this);
        toolbar.setLayoutParams(toolbarPara);
        if (AppConfig.isCenterLayout()) {
            FrameLayout.LayoutParams leaderDetailLayoutParams = (FrameLayout.LayoutParams) leaderDetailLayout.getLayoutParams();
            leaderDetailLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            leaderDetailLayout.setLayoutParams(leaderDetailLayoutParams);
        }

        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) containerLayout.getLayoutParams();
        // The height is saved before the margin changes so the collapsing layout can be sized from
        // it next.
        int oldHeight = layoutParams.height;
        // The header content is pushed below the status bar plus a 44dp bar. For example, a 72px
        // status bar and 44dp at density 3 (132px) give a 204px margin.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this)
                + (int) DeviceUtils2.dpToPx(this, 44);
        containerLayout.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams appbarParams = collapsingLayout.getLayoutParams();
        // Collapsing layout height is the content height plus that margin; in the example, 600 +
        // 204 = 804px.
        appbarParams.height = oldHeight + layoutParams.topMargin;
        initAppBarListener();

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);

        // A ColorDrawable built with no colour is transparent and has no intrinsic size, so
        // overriding the width turns the middle dividers into 16dp gaps between tab titles.
        LinearLayout linearLayout = commonNavigator.getTitleContainer();
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return (int) DeviceUtils2.dpToPx(LeaderDetailActivity.this, 16);
            }
        });

        LeaderDetailParams leaderDetailParams = new LeaderDetailParams();
        leaderBean = getIntent().getParcelableExtra("LEADER_DATA");
        channelBean = getIntent().getParcelableExtra("CHANNEL_DATA");
        // The header is filled from the list item straight away so it is not blank while the
        // detail request runs.
        if (leaderBean != null) {
            leaderDetailParams.setLeaderId(leaderBean.getId());
            leaderDetailPresenter.requestLeaderDetail(leaderDetailParams);

            nameView.setText(leaderBean.getLeaderName());
            titleView.setText(leaderBean.getLeaderName());
            postView.setText(leaderBean.getAdministrativeLevel());
            // Loads the avatar only from cache when ImageLoader.isCacheOnly says so; the
            // placeholder shows while loading or if nothing loads.
            Glide.with(this)
                    .load(leaderBean.getLeaderIcon())
                    .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isCacheOnly(context)))
                    .placeholder(R.drawable.ic_user_default)
                    .into(avatarView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (leaderBean != null) {
            // Paired with the false call in onPause; both pass null for the fourth argument and
            // null channel fields when no channel was passed.
            AnalyticsManager.getInstance().trackPageStay(
                    true,
                    leaderBean.getId(),
                    leaderBean.getLeaderName(),
                    null,
                    channelBean == null ? null : channelBean.getId(),
                    channelBean == null ? null : channelBean.getName()
            );
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (leaderBean != null) {
            AnalyticsManager.getInstance().trackPageStay(
                    false,
                    leaderBean.getId(),
                    leaderBean.getLeaderName(),
                    null,
                    channelBean == null ? null : channelBean.getId(),
                    channelBean == null ? null : channelBean.getName()
            );
        }
    }

    private void initViews(View rootView) {

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // backButton and backView are both looked up from iv_back, but only backView gets the
        // click listener.
        backButton = rootView.findViewById(R.id.iv_back);
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        divider = rootView.findViewById(R.id.v_divider);
        viewPager = rootView.findViewById(R.id.viewPager);

        nameView = rootView.findViewById(R.id.tv_name);
        postView = rootView.findViewById(R.id.tv_post);
        signView = rootView.findViewById(R.id.tv_sign);
        avatarView = rootView.findViewById(R.id.iv_img);

        containerLayout = rootView.findViewById(R.id.cl_container);
        appBarLayout = rootView.findViewById(R.id.appbar);
        titleView = rootView.findViewById(R.id.tv_title);
        titleBgView = rootView.findViewById(R.id.iv_title_bg);
        collapsingLayout = rootView.findViewById(R.id.collapsing_layout);
        leaderDetailLayout = rootView.findViewById(R.id.ll_leader_detail);
        backView = rootView.findViewById(R.id.iv_back);
        backView.setOnClickListener(this::onBackClick);

    }

    private void initAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(this::onOffsetChanged);
    }

    private void onBackClick(View v) {
        handleClick(v);
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // progress is how far the bar has collapsed. With a 400px range, an offset of -200 gives
        // 0.5 alpha, and -380 gives 0.95, which snaps to fully opaque.
        float progress = (float) Math.abs(verticalOffset) / (float) this.appBarLayout.getTotalScrollRange();
        titleView.setAlpha(progress > 0.9f ? 1 : progress);
        titleBgView.setAlpha(progress > 0.9f ? 1 : progress);
    }

    private void handleClick(View v) {
        // Finishes only for the iv_back id; any other view passed in is ignored.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void setPresenter(LeaderDetailWrapper.Presenter presenter) {
        this.leaderDetailPresenter = (LeaderDetailPresenter) presenter;
    }

    /**
     * Errors are ignored, so the header keeps whatever the intent prefilled and the pager gets no
     * adapter.
     */
    @Override
    public void handleError(boolean isRefresh, String type, int reqType, String msg) {

    }

    @Override
    public void handleLeaderDetail(LeaderDetailBean result) {
        nameView.setText(result.getLeaderName());
        titleView.setText(result.getLeaderName());
        postView.setText(result.getAdministrativeLevel());
        signView.setText(result.getJobIntroduction());

        Glide.with(this)
                .load(result.getLeaderIcon())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isCacheOnly(context)))
                .placeholder(R.drawable.ic_user_default)
                .into(avatarView);

        // The tab strip and divider are made visible only when the flag is 1; for any other value
        // their visibility is left unchanged.
        if (result.getIsShowDetail() == 1) {
            magicIndicator.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }

        // Both pages are built from this result, so the adapter is set only after details arrive.
        viewPager.setAdapter(new LeaderDetailPagerAdapter(getSupportFragmentManager(), result));

        MagicIndicatorBinder.bind(magicIndicator, viewPager);
        // Opens the second tab ("报道") by default.
        viewPager.setCurrentItem(1);

    }

}
