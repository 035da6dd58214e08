/*
 * Shows a leader's detail page inside a collapsing app bar. initData2 binds the views, grows the
 * toolbar and header by the status-bar height, and fills name, post and avatar from the intent's
 * LeaderBean while the presenter fetches the full detail. handleLeaderDetail then overwrites those
 * values with the fetched data, shows the job introduction, loads a background image and places a
 * news fragment. Scrolling fades the title in, and onResume/onPause report page stay for the
 * leader.
 */
package com.dravator.basic.main.activity;

import app.analytics.AnalyticsManager;
import app.main.home.LeaderNewsContentFragment;
import app.util.DeviceUtils2;
import app.util.ImageLoader;
import app.util.ThemeHelper;
import app.util2.StatusBarUtils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dravator.basic.core.base.NewsCardActivity;
import com.dravator.basic.dao.model.params.main.LeaderDetailParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.dao.model.response.main.LeaderDetailBean;
import com.dravator.basic.dao.presenter.main.LeaderDetailPresenter;
import com.dravator.basic.dao.wrapper.main.LeaderDetailWrapper;
import com.dravator.basic.main.R;

@Route(path = "/main/AQLeaderDetailActivity")
public class AQLeaderDetailActivity extends NewsCardActivity<LeaderDetailPresenter>
        implements LeaderDetailWrapper.View {


    public Toolbar toolbar;
    public TextView nameText;
    public TextView postText;
    public TextView jobIntroText;
    public ImageView avatarImage;
    public ConstraintLayout containerLayout;
    public AppBarLayout appBarLayout;
    public TextView titleText;
    public ImageView titleBgImage;
    public CollapsingToolbarLayout collapsingLayout;
    public ImageView bgImage;

    /**
     * Read from the intent extra "LEADER_DATA"; when it is absent, no detail request is sent and
     * no stay is tracked.
     */
    public LeaderBean leader;

    /**
     * Assigned in setPresenter by casting the interface to the concrete presenter.
     */
    public LeaderDetailPresenter leaderDetailPresenter;
    /**
     * Optional channel from "CHANNEL_DATA", used only for analytics.
     */
    public ChannelBean channel;

    @Override
    public boolean isFullScreen() {
        // Full-screen layout; initData2 adds the status-bar height to the toolbar and container so
        // content sits below the bar.
        return true;
    }


    @Override
    public int getLayoutId2() {
        return R.layout.activity_aq_leader_detail;
    }


    private void initViews(View root) {
        toolbar = root.findViewById(R.id.toolbar);
        ImageView backButton = root.findViewById(R.id.iv_back);
        nameText = root.findViewById(R.id.tv_name);
        postText = root.findViewById(R.id.tv_post);
        jobIntroText = root.findViewById(R.id.tv_job_intro);
        avatarImage = root.findViewById(R.id.iv_img);
        containerLayout = root.findViewById(R.id.cl_container);
        appBarLayout = root.findViewById(R.id.appbar);
        titleText = root.findViewById(R.id.tv_title);
        titleBgImage = root.findViewById(R.id.iv_title_bg);
        collapsingLayout = root.findViewById(R.id.collapsing_layout);
        bgImage = root.findViewById(R.id.iv_bg);

        // Only the back button gets a listener; the other views are kept in fields for later
        // updates.
        backButton.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void initData2() {
        // 初始化视图
        initViews(floatWindowView);
        
        // 设置状态栏
        if (ThemeHelper.getInstance().isNightMode()) {
            StatusBarUtils.setLightStatusBarMode(this);
        } else {
            StatusBarUtils.setDarkStatusBarMode(this);
        }

        // 调整toolbar高度
        ViewGroup.LayoutParams toolbarParams = toolbar.getLayoutParams();
        // Adds the status-bar height to the toolbar's height.
        toolbarParams.height += StatusBarUtils.getStatusBarHeight(this);
        toolbar.setLayoutParams(toolbarParams);

        // 调整container布局
        CollapsingToolbarLayout.LayoutParams containerParams = (CollapsingToolbarLayout.LayoutParams) containerLayout.getLayoutParams();
        // Read before the margin changes, so the collapsing layout can be sized as the original
        // height plus the new margin.
        int originalHeight = containerParams.height;
        // Status bar plus a 44dp toolbar row: at density 3 with a 72px bar, 72 + 132 = 204px.
        containerParams.topMargin = StatusBarUtils.getStatusBarHeight(this) + (int) DeviceUtils2.dpToPx(this, 44.0F);
        containerLayout.setLayoutParams(containerParams);

        // 调整collapsing layout高度
        ViewGroup.LayoutParams collapsingParams = collapsingLayout.getLayoutParams();
        // With an original height of 600px and a 204px margin, the collapsing layout becomes
        // 804px.
        collapsingParams.height = originalHeight + containerParams.topMargin;

        // 设置AppBarLayout滚动监听
        setupAppBarScroll();

        // 加载领导详情数据
        LeaderDetailParams detailParams = new LeaderDetailParams();
        // Either extra may be absent and then reads as null.
        leader = getIntent().getParcelableExtra("LEADER_DATA");
        channel = getIntent().getParcelableExtra("CHANNEL_DATA");
        
        if (leader != null) {
            detailParams.setLeaderId(leader.getId());
            // The request goes out first; the intent values fill the views until
            // handleLeaderDetail replaces them.
            leaderDetailPresenter.requestLeaderDetail(detailParams);

            // 设置基本显示内容
            nameText.setText(leader.getLeaderName());
            titleText.setText(leader.getLeaderName());
            postText.setText(leader.getAdministrativeLevel());

            // 加载头像
            Glide.with(this)
                    .load(leader.getLeaderIcon())
                    .apply(new RequestOptions()
                            .onlyRetrieveFromCache(ImageLoader.isNoImageMode(context))
                    )
                    .placeholder(R.drawable.ic_user_default)
                    .into(avatarImage);
        }
    }

    /**
     * 设置AppBarLayout滚动监听
     */
    public final void setupAppBarScroll() {
        appBarLayout.addOnOffsetChangedListener(this::onAppBarOffsetChanged);
    }

    /**
     * 处理AppBarLayout偏移变化
     */
    public final void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float totalHeight = this.appBarLayout.getTotalScrollRange();
        float absOffset = Math.abs(verticalOffset);
        // Offset is 0 when expanded and grows negative while collapsing. With a 200px range, -180
        // gives 0.9, which is kept as 0.9, and -190 gives 0.95, which snaps to 1.
        float ratio = absOffset / totalHeight;

        // 设置标题和背景的透明度
        titleText.setAlpha(ratio > 0.9f ? 1f : ratio);
        titleBgImage.setAlpha(ratio > 0.9f ? 1f : ratio);
    }

    @Override
    public void handleError(boolean showToast, String requestLogic, int responseCode, String errorMessage) {

    }

    @Override
    public void handleLeaderDetail(LeaderDetailBean data) {
        // Server data overwrites what the intent supplied.
        nameText.setText(data.getLeaderName());
        titleText.setText(data.getLeaderName());
        postText.setText(data.getAdministrativeLevel());
        String text = data.getJobIntroduction();
        // An empty introduction hides the view so it leaves no gap.
        if (!TextUtils.isEmpty(text)) {
            jobIntroText.setText(text);
            jobIntroText.setVisibility(View.VISIBLE);
        } else {
            jobIntroText.setVisibility(View.GONE);
        }
        Glide.with(this)
                .load(data.getLeaderIcon())
                .apply(new RequestOptions()
                        .onlyRetrieveFromCache(ImageLoader.isNoImageMode(context))
                ).placeholder(R.drawable.ic_user_default)
                .into(avatarImage);
        // The background URL comes from the intent leader's introduction field, not from the
        // fetched data.
        if (!TextUtils.isEmpty(leader.getIntroduction())) {
            Glide.with(this)
                    .load(leader.getIntroduction())
                    .apply(new RequestOptions()
                            .onlyRetrieveFromCache(ImageLoader.isNoImageMode(context))
                    )
                    .placeholder(R.drawable.ic_leader_detail_bg)
                    .into(bgImage);
        }
        // Builds the news fragment from the fetched detail and replaces fl_container on each
        // response.
        replaceFragment(R.id.fl_container, LeaderNewsContentFragment.newInstance(data));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (leader != null) {
            // true on resume and false on pause mark the start and end of a stay. Channel id and
            // name go as null when no channel came in.
            AnalyticsManager.getInstance().trackPageStay(true, leader.getId(), leader.getLeaderName(),
                    null, channel == null ? null : channel.getId(), channel == null ? null : channel.getName());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (leader != null) {
            AnalyticsManager.getInstance().trackPageStay(false, leader.getId(), leader.getLeaderName(),
                    null, channel == null ? null : channel.getId(), channel == null ? null : channel.getName());
        }
    }

    @Override
    public void setPresenter(LeaderDetailWrapper.Presenter presenter) {
        this.leaderDetailPresenter = (LeaderDetailPresenter) presenter;
    }

}
