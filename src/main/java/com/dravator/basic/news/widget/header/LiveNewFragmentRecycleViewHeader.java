/*
 * A header view for a live-news list that shows sections for upcoming previews, streams that are
 * live now, recommended items and a playback title. The caller passes a channel when it constructs
 * the view, then calls setNewsLiveMergeData. That method stores the lists and totals in public
 * fields and calls refreshViews, which shows, hides and fills each section from those fields. The
 * theme's preview style picks the preview layout, and AppConfig.useNewLiveStyle() picks the live
 * layout. Every item click ends in onItemClick, while the icons and count labels open list
 * activities with the lists placed in a Bundle.
 */
package com.dravator.basic.news.widget.header;

import app.util.AppContextHolder;
import app.util.ColorParser;
import app.config.AppConfig;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import helper.AutoScrollHelper;
import app.util2.RouteNavigator;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.model.response.news.NewsLiveMergeData2;
import com.dravator.basic.news.R;
import com.dravator.carousel.CarouselView3;
import com.dravator.carousel.OnItemClickListener;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerItemDecoration;
import app.decoration.SpaceItemDecoration;
import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import news.adapter.LiveNewsHorizontalAdapter;
import news.adapter.LiveOnAdapter3;
import news.adapter.LiveOnLiveAdapter;
import news.adapter.LivePreviewAdapter2;
import news.adapter.LivePreviewHorizontalAdapter;
import news.adapter.LivePreviewVerticalAdapter;
import news.adapter.LiveRecommendAdapter;

import app.util.ImageLoader;
public class LiveNewFragmentRecycleViewHeader extends LinearLayout implements OnItemClickListener<LiveNewBean> {
    /**
     * May be null. When set, onItemClick copies its id and name onto each clicked bean, and it is
     * passed to the list activities.
     */
    public ChannelBean channel;
    /**
     * Taken from the preview result's getTotal() and shown in the count labels; it is not derived
     * from livePreviewList, whose size may differ.
     */
    public int livePreviewTotal;
    public List<LiveNewBean> livePreviewList;
    /**
     * Taken from the live result's getTotal() and shown in the live count labels, independent of
     * liveOnList's size.
     */
    public int liveOnTotal;
    public List<LiveNewBean> liveOnList;
    public List<LiveNewBean> liveRecommendList;

    public ConstraintLayout clLivePreview;
    public ConstraintLayout clLivePreview2;
    public ConstraintLayout clLivePreview3;
    public ConstraintLayout clOnLive;
    public ConstraintLayout clOnLive2;
    public ConstraintLayout clRecommend;
    public TextView tvLivePreviewCount;
    public TextView tvLivePreviewCount2;
    public TextView tvLivePreviewCount3;
    public TextView tvOnLiveCount;
    public TextView tvOnLiveCount2;
    public CarouselView3 cvLivePreview;
    public CarouselView3 cvLivePreview3;
    public ImageView previewImage;
    public CarouselView3 cvOnLive;
    public RecyclerView rvOnLive2;
    public RecyclerView rlRecommend;
    public RecyclerView rlPreview2;
    public View themeBgView;
    public View themeBgView3;
    /**
     * Read once in the constructor; every tint in initViews, refreshViews and setPreview2Style
     * uses this copy, so later theme changes are not picked up by this instance.
     */
    public int themeColor;
    /**
     * Set only by refreshViews, when the new-style horizontal preview list has more than two items
     * and nothing is live; while it is false, startAutoScroll and stopAutoScroll do nothing.
     */
    public boolean previewAutoScroll;
    public TextView tvLivePlaybackTitle;
    /**
     * Recomputed on every setNewsLiveMergeData call; it decides whether tvLivePlaybackTitle is
     * shown.
     */
    public boolean hasPlayback;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public LiveNewFragmentRecycleViewHeader(Context context, ChannelBean channel) {
        super(context);
        this.channel = channel;
        themeColor = AppThemeInstance.getInstance().getThemeColor();
        // Inflation has to come before initViews, because every findViewById there looks up
        // children of this layout.
        inflate(context, R.layout.layout_live_new_preview_banner, this);
        initViews();
    }

    /**
     * Looks up the section views, wires the icon and count clicks to the list activities, and
     * tints the section icons with themeColor.
     */
    private void initViews() {
        ImageView ivLive = findViewById(R.id.iv_live);
        ImageView ivPreview = findViewById(R.id.iv_preview);
        clLivePreview = findViewById(R.id.cl_live_preview);
        clLivePreview2 = findViewById(R.id.cl_live_preview2);
        clLivePreview3 = findViewById(R.id.cl_live_preview3);
        clOnLive = findViewById(R.id.cl_on_live);
        clOnLive2 = findViewById(R.id.cl_on_live2);
        clRecommend = findViewById(R.id.cl_recommend);

        tvLivePreviewCount = findViewById(R.id.tv_live_preview_count);
        tvLivePreviewCount2 = findViewById(R.id.tv_live_preview_count2);
        tvLivePreviewCount3 = findViewById(R.id.tv_live_preview_count3);
        tvOnLiveCount = findViewById(R.id.tv_on_live_count);
        tvOnLiveCount2 = findViewById(R.id.tv_on_live_count2);
        cvLivePreview = findViewById(R.id.cv_live_preview);
        cvLivePreview3 = findViewById(R.id.cv_live_preview3);
        previewImage = findViewById(R.id.rc_preview3);
        cvOnLive = findViewById(R.id.cv_on_live);
        rvOnLive2 = findViewById(R.id.rv_on_live2);
        rlRecommend = findViewById(R.id.rl_recommend);
        rlPreview2 = findViewById(R.id.rl_preview2);
        themeBgView = findViewById(R.id.v_theme_bg);
        themeBgView3 = findViewById(R.id.v_theme_bg3);
        tvLivePlaybackTitle = findViewById(R.id.tv_live_playback_title);

        ivLive.setOnClickListener(v -> {
            onLiveIconClick(v);
        });
        ivPreview.setOnClickListener(v -> {
            onPreviewIconClick(v);
        });
        tvLivePreviewCount.setOnClickListener(v -> {
            onPreviewCountClick(v);
        });
        tvLivePreviewCount2.setOnClickListener(v -> {
            onPreviewCount2Click(v);
        });
        tvLivePreviewCount3.setOnClickListener(v -> {
            onPreviewCount3Click(v);
        });
        tvOnLiveCount.setOnClickListener(this::openOnLiveList);

        // SRC_ATOP keeps the icon's alpha shape and paints it in themeColor; the null check skips
        // tinting when the resource cannot be loaded.
        Drawable playbackDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_playback_blue);
        if (playbackDrawable != null) {
            playbackDrawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            tvLivePlaybackTitle.setCompoundDrawablesWithIntrinsicBounds(playbackDrawable, null, null, null);
        }

        TextView tvPreview2 = findViewById(R.id.tv_preview2);
        Drawable previewDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_live_preview2);
        if (previewDrawable != null) {
            previewDrawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            tvPreview2.setCompoundDrawablesWithIntrinsicBounds(previewDrawable, null, null, null);
        }

        TextView tvOnLiveState = findViewById(R.id.tv_on_live_state);
        Drawable onLiveDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_on_live);
        if (onLiveDrawable != null) {
            onLiveDrawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            tvOnLiveState.setCompoundDrawablesWithIntrinsicBounds(onLiveDrawable, null, null, null);
        }

        TextView tvRecommendState = findViewById(R.id.tv_recommend_state);
        Drawable recommendDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_live_recommend);
        if (recommendDrawable != null) {
            recommendDrawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            tvRecommendState.setCompoundDrawablesWithIntrinsicBounds(recommendDrawable, null, null, null);
        }

        Drawable onLiveCountDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_on_live_count_right);
        if (onLiveCountDrawable != null) {
            onLiveCountDrawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            tvOnLiveCount.setCompoundDrawablesWithIntrinsicBounds(null, null, onLiveCountDrawable, null);
        }
        tvOnLiveCount.setTextColor(themeColor);

        // One Drawable instance is set on both preview count labels, so any later color filter on
        // it recolors the arrow in both.
        Drawable previewCountDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_live_preview_count_right);
        if (previewCountDrawable != null) {
            previewCountDrawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            tvLivePreviewCount.setCompoundDrawablesWithIntrinsicBounds(null, null, previewCountDrawable, null);
            tvLivePreviewCount2.setCompoundDrawablesWithIntrinsicBounds(null, null, previewCountDrawable, null);
        }
        tvLivePreviewCount.setTextColor(themeColor);
        tvLivePreviewCount2.setTextColor(themeColor);

        ImageView ivLivePreview2 = findViewById(R.id.iv_live_preview2);
        ivLivePreview2.setColorFilter(themeColor);
        ImageView ivOnLiveState = findViewById(R.id.iv_on_live_state);
        ivOnLiveState.setColorFilter(themeColor);
        ImageView ivLivePlaybackTitleBg = findViewById(R.id.iv_live_playback_title_bg);
        ivLivePlaybackTitleBg.setColorFilter(themeColor);
        ImageView ivRecommendState = findViewById(R.id.iv_recommend_state);
        ivRecommendState.setColorFilter(themeColor);
        ImageView ivPreviewState = findViewById(R.id.iv_preview);
        ivPreviewState.setColorFilter(themeColor);

        // In the new live style, setPreview2Style runs after the general tinting above, so its
        // changes override that tinting.
        if (AppConfig.useNewLiveStyle()) {
            setPreview2Style();
        }
    }

    /**
     * Rebuilds every section from the stored fields. It can run again on each data update, which
     * is why item decorations are only added when none exist yet.
     */
    private void refreshViews() {
        if (hasPlayback) {
            tvLivePlaybackTitle.setVisibility(VISIBLE);
        } else {
            tvLivePlaybackTitle.setVisibility(GONE);
        }

        // A null or empty preview list hides all three preview containers. Otherwise the theme
        // style picks one: 3 gives a carousel plus a large cover image, 1 gives a carousel only,
        // and any other value gives the RecyclerView rlPreview2.
        if (livePreviewList != null && !livePreviewList.isEmpty()) {
            int livePreviewStyle = AppThemeInstance.getInstance().getLivePreviewStyle();
            if (livePreviewStyle == 3) {
                tvLivePreviewCount3.setText(String.format(AppContextHolder.getString(R.string.live_count), livePreviewTotal));
                clLivePreview3.setVisibility(VISIBLE);

                // Outside festive mode and the white theme, the title and count turn white over a
                // themeColor gradient that fades to transparent.
                if (!AppThemeInstance.getInstance().isFestiveMode()
                        && !AppThemeInstance.getInstance().isWhiteTheme()
                ) {
                    TextView textView = findViewById(R.id.tv_preview3);
                    textView.setTextColor(Color.WHITE);
                    tvLivePreviewCount3.setTextColor(Color.WHITE);
                    tvLivePreviewCount3.setCompoundDrawablePadding(5);
                    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_right_arrow_white);
                    tvLivePreviewCount3.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    themeBgView3.setBackground(ColorParser.createGradient(GradientDrawable.Orientation.TOP_BOTTOM, themeColor, ColorUtils.setAlphaComponent(themeColor, 0f)));
                }

                // At most the first five previews go into the carousel: 8 items give subList(0,
                // 5), and 3 items give all 3.
                LivePreviewAdapter2 adapter = new LivePreviewAdapter2(livePreviewList.subList(0, Math.min(5, livePreviewList.size())));
                adapter.setOnItemClickListener(this);
                cvLivePreview3.setPages(adapter);
                // The callback of each refresh replaces the one before, so covers are loaded
                // through the current adapter from the current livePreviewList.
                cvLivePreview3.setOnPageChangeListener(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // getRealPosition maps the pager position to an index into the adapter's
                        // items. Those items are the first ones of livePreviewList, so the same
                        // index picks the matching cover and becomes the selection used by
                        // onBannerClick.
                        int index = adapter.getRealPosition(position);
                        adapter.setSelectedIndex(index);
                        ImageLoader.with(getContext()).placeholder(R.drawable.vc_default_image_16_9).load(livePreviewList.get(index).getCoverImg()).into(previewImage);
                    }
                });
                // Looping depends on the full list size, so a single preview does not loop.
                cvLivePreview3.setInfinite(livePreviewList.size() > 1);
                // Tapping the large image opens whichever item was last selected in the carousel.
                previewImage.setOnClickListener(v -> onBannerClick(adapter, v));
                // Loads the first cover so the large image is filled before any page change.
                ImageLoader.with(getContext()).placeholder(R.drawable.vc_default_image_16_9).load(livePreviewList.get(0).getCoverImg()).into(previewImage);
            } else if (livePreviewStyle == 1) {
                tvLivePreviewCount.setText(String.format(AppContextHolder.getString(R.string.live_count), livePreviewTotal));
                clLivePreview.setVisibility(VISIBLE);

                // Unlike style 3, this gradient also requires AppConfig.showThemeGradient().
                if (AppConfig.showThemeGradient() &&
                        !AppThemeInstance.getInstance().isFestiveMode()
                        && !AppThemeInstance.getInstance().isWhiteTheme()
                ) {
                    themeBgView.setBackground(ColorParser.createGradient(GradientDrawable.Orientation.TOP_BOTTOM, themeColor, ColorUtils.setAlphaComponent(themeColor, 0f)));
                }

                LivePreviewAdapter2 adapter = new LivePreviewAdapter2(livePreviewList.subList(0, Math.min(5, livePreviewList.size())));
                adapter.setOnItemClickListener(this);
                cvLivePreview.setPages(adapter);
                cvLivePreview.setInfinite(livePreviewList.size() > 1);
            } else {
                tvLivePreviewCount2.setText(String.format(AppContextHolder.getString(R.string.live_count), livePreviewTotal));
                clLivePreview2.setVisibility(VISIBLE);

                // One item uses the vertical item adapter. Two items use a two-column grid with
                // 8dp spacing and padding. Three or more use a horizontal list with dividers.
                if (livePreviewList.size() < 2) {
                    LivePreviewVerticalAdapter adapter = new LivePreviewVerticalAdapter(livePreviewList);
                    adapter.setOnItemClickListener(this::onPreviewSingleItemClick);
                    rlPreview2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    rlPreview2.setAdapter(adapter);
                } else {
                    if (livePreviewList.size() == 2) {
                        rlPreview2.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        // The count check stops repeated refreshes from stacking another
                        // decoration on each call.
                        if (rlPreview2.getItemDecorationCount() == 0) {
                            rlPreview2.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(8f), 0));
                        }
                        rlPreview2.setPadding(SizeUtils.dp2px(12f), SizeUtils.dp2px(10f), SizeUtils.dp2px(12f), 0);
                    } else {
                        rlPreview2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        if (rlPreview2.getItemDecorationCount() == 0) {
                            rlPreview2.addItemDecoration(new DividerItemDecoration(getContext()));
                        }
                    }
                    // The grid and the horizontal list share one adapter choice:
                    // LiveNewsHorizontalAdapter in the new style, LivePreviewHorizontalAdapter
                    // otherwise.
                    if (AppConfig.useNewLiveStyle()) {
                        LiveNewsHorizontalAdapter horizontalAdapter = new LiveNewsHorizontalAdapter(livePreviewList);
                        horizontalAdapter.setOnItemClickListener(this::onPreviewGridItemClick);
                        rlPreview2.setAdapter(horizontalAdapter);
                        // Auto-scroll is enabled only for more than two previews with no live
                        // items. The stopAutoScroll call halts any scroll already running on
                        // rlPreview2; startAutoScroll must be called to begin scrolling.
                        if (livePreviewList.size() > 2 && (liveOnList == null || liveOnList.isEmpty())) {
                            previewAutoScroll = true;
                            stopAutoScroll();
                        }
                    } else {
                        LivePreviewHorizontalAdapter horizontalAdapter = new LivePreviewHorizontalAdapter(livePreviewList);
                        horizontalAdapter.setOnItemClickListener(this::onPreview2ItemClick);
                        rlPreview2.setAdapter(horizontalAdapter);
                    }
                }
            }
        } else {
            clLivePreview.setVisibility(GONE);
            clLivePreview2.setVisibility(GONE);
            clLivePreview3.setVisibility(GONE);
        }


        // With a null or empty live list, both live containers are hidden.
        if (liveOnList != null && !liveOnList.isEmpty()) {
            if (AppConfig.useNewLiveStyle()) {
                tvOnLiveCount2.setText(String.format(AppContextHolder.getString(R.string.live_count), liveOnTotal));
                clOnLive2.setVisibility(VISIBLE);
                // The new style passes the whole liveOnList to a RecyclerView, not just the first
                // five items.
                LiveOnLiveAdapter onLiveAdapter = getLiveNewOnLiveAdapter();
                rvOnLive2.setAdapter(onLiveAdapter);

            } else {
                tvOnLiveCount.setText(String.format(AppContextHolder.getString(R.string.live_count), liveOnTotal));
                clOnLive.setVisibility(VISIBLE);
                // The old style shows at most five live items in the carousel.
                LiveOnAdapter3 onLiveAdapter = new LiveOnAdapter3(liveOnList.subList(0, Math.min(5, liveOnList.size())));
                onLiveAdapter.setOnItemClickListener(this);
                cvOnLive.setPages(onLiveAdapter);
                // A single live item neither loops nor shows page indicators.
                if (liveOnList.size() == 1) {
                    cvOnLive.setInfinite(false);
                    cvOnLive.setIndicatorsVisibility(GONE);
                } else {
                    cvOnLive.setInfinite(true);
                    cvOnLive.setIndicatorsVisibility(VISIBLE);
                }
            }
        } else {
            clOnLive.setVisibility(GONE);
            clOnLive2.setVisibility(GONE);
        }

        // Recommendations show the full list, with a divider that is added only once.
        if (liveRecommendList != null && !liveRecommendList.isEmpty()) {
            clRecommend.setVisibility(VISIBLE);
            LiveRecommendAdapter recommendAdapter = new LiveRecommendAdapter(liveRecommendList);
            recommendAdapter.setOnItemClickListener(this::onRecommendItemClick);
            rlRecommend.setAdapter(recommendAdapter);
            if (rlRecommend.getItemDecorationCount() == 0) {
                rlRecommend.addItemDecoration(new DividerItemDecoration(getContext()));
            }
        } else {
            clRecommend.setVisibility(GONE);
        }
    }

    /**
     * The icon and count click handlers all open the same preview list activity.
     */
    private void onLiveIconClick(View view) {
        openPreviewActivity();
    }

    private void onPreviewIconClick(View view) {
        openPreviewActivity();
    }

    private void onPreviewCountClick(View view) {
        openPreviewActivity();
    }

    private void onPreviewCount2Click(View view) {
        openPreviewActivity();
    }

    public final void onPreviewCount3Click(View view) {
        openPreviewActivity();
    }

    /**
     * Both the item and the position come from the selected index that onPageSelected stored in
     * the carousel adapter.
     */
    public final void onBannerClick(LivePreviewAdapter2 adapter, View view) {
        onItemClick(adapter.getItem(adapter.getSelectedIndex()), adapter.getSelectedIndex());
    }

    /**
     * BaseQuickAdapter items are untyped here, so each item is cast to LiveNewBean; any other item
     * type throws ClassCastException.
     */
    public final void onPreviewSingleItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick((LiveNewBean) adapter.getItem(position), position);
    }

    public final void onPreview2ItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick((LiveNewBean) adapter.getItem(position), position);

    }

    public final void onPreviewGridItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick((LiveNewBean) adapter.getItem(position), position);
    }

    /**
     * Shared end point of every item click. When a channel is set, it writes the channel id and
     * name into the bean object itself, so they stay on it after the click; it then routes to the
     * live page. bean must be non-null.
     */
    @Override
    public void onItemClick(LiveNewBean bean, int position) {
        if (channel != null) {
            bean.setChannelId(channel.getId());
            bean.setChannelName(channel.getName());
        }
        RouteNavigator.openLiveNew(getContext(), bean);
    }

    /**
     * The channel alias is added only when a channel is set. The cast needs livePreviewList to be
     * an ArrayList or null; any other List implementation throws ClassCastException.
     */
    private void openPreviewActivity() {
        Bundle bundle = new Bundle();
        if (channel != null) {
            bundle.putString("channel_alias", channel.getAlias());
        }
        bundle.putParcelableArrayList("livePreviewList", (ArrayList<LiveNewBean>) livePreviewList);
        RouteNavigator.openRouteWithBundle("/news/activity/LiveNewPreviewActivity", bundle);
    }

    /**
     * channel is put even when null, and liveOnList has the same ArrayList-or-null rule as the
     * preview list.
     */
    public final void openOnLiveList(View view) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel", channel);
        bundle.putParcelableArrayList("liveOnList", (ArrayList<LiveNewBean>) liveOnList);
        RouteNavigator.openRouteWithBundle("/news/activity/LiveNewOnListActivity", bundle);
    }

    private LiveOnLiveAdapter getLiveNewOnLiveAdapter() {
        LiveOnLiveAdapter onLiveAdapter = new LiveOnLiveAdapter(this.liveOnList);
        onLiveAdapter.setOnItemClickListener(this::onOnLiveItemClick);
        return onLiveAdapter;
    }

    /**
     * Indexes liveOnList directly instead of asking the adapter; this matches because
     * getLiveNewOnLiveAdapter built the adapter from this same list.
     */
    public final void onOnLiveItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick(liveOnList.get(position), position);
    }

    public final void onRecommendItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick((LiveNewBean) adapter.getItem(position), position);
    }

    /**
     * newsLiveMergeData must be non-null. A null preview, live or recommend result leaves that
     * field's earlier value in place, but hasPlayback is recomputed every time, and then all
     * sections are rebuilt from the fields.
     */
    public void setNewsLiveMergeData(NewsLiveMergeData2 newsLiveMergeData) {
        NewsLiveContentResult livePreviewListResult = newsLiveMergeData.getLivePreviewListResult();
        NewsLiveContentResult liveOnListResult = newsLiveMergeData.getLiveOnListResult();
        NewsLiveContentResult livePlaybackResult = newsLiveMergeData.getLivePlaybackResult();
        NewsLiveContentResult liveRecommendResult = newsLiveMergeData.getLiveRecommendResult();

        if (livePreviewListResult != null) {
            livePreviewList = livePreviewListResult.getList();
            livePreviewTotal = livePreviewListResult.getTotal();
        }

        if (liveOnListResult != null) {
            liveOnList = liveOnListResult.getList();
            liveOnTotal = liveOnListResult.getTotal();
        }

        if (liveRecommendResult != null) {
            liveRecommendList = liveRecommendResult.getList();
        }

        hasPlayback = livePlaybackResult != null && livePlaybackResult.getList() != null && !livePlaybackResult.getList().isEmpty();
        refreshViews();
    }

    /**
     * Does nothing unless refreshViews enabled auto-scroll for rlPreview2.
     */
    public void startAutoScroll() {
        if (previewAutoScroll) {
            AutoScrollHelper.INSTANCE.startAutoScroll(rlPreview2);
        }
    }

    public void stopAutoScroll() {
        if (previewAutoScroll) {
            AutoScrollHelper.INSTANCE.stopAutoScroll(rlPreview2);
        }
    }

    /**
     * Gives the list-style preview header the new look: it hides the leading image and icon, sets
     * a fixed title text and greys the count.
     */
    public final void setPreview2Style() {
        Drawable previewCountDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_live_preview_count_right);
        if (previewCountDrawable != null) {
            previewCountDrawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            tvLivePreviewCount.setCompoundDrawablesWithIntrinsicBounds(null, null, previewCountDrawable, null);
            tvLivePreviewCount2.setCompoundDrawablesWithIntrinsicBounds(null, null, previewCountDrawable, null);
        }

        TextView tvPreview2 = findViewById(R.id.tv_preview2);
        findViewById(R.id.iv_live_preview2).setVisibility(GONE);
        tvPreview2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvPreview2.setText("精彩直播 快来预约");

        // The filter goes onto the drawable shared by both count labels, so both arrows turn
        // black_p40, while only tvLivePreviewCount2's text changes color.
        int color = ContextCompat.getColor(getContext(), R.color.black_p40);
        if (previewCountDrawable != null) {
            previewCountDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        tvLivePreviewCount2.setTextColor(color);
    }
}
