/*
 * Header view for a live news list with two carousel sections, one for upcoming live items and one
 * for items on air now, plus an optional playback title, all tinted with the theme colour. The
 * constructor inflates the layout, finds the views, tints them and attaches click handlers.
 * setNewsLiveMergeData copies lists and totals into the public fields and then calls
 * refreshContent, which reads only those fields to toggle section visibility and build fresh
 * carousel adapters. Item taps come back through onItemClick, while taps on icons and count labels
 * open the full-list screens with the stored lists in a Bundle.
 */
package com.dravator.basic.news.widget.header;

import app.config.AppConfig;
import app.util.AppContextHolder;
import app.util.ColorParser;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ColorUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsLiveMergeData;
import com.dravator.basic.news.R;
import com.dravator.carousel.CarouselView3;
import com.dravator.carousel.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import news.adapter.LiveOnAdapter;
import news.adapter.LivePreviewAdapter;

import app.util2.RouteNavigator;

/**
 * Implements the carousel item listener so the same instance can be handed to both adapters in
 * refreshContent.
 */
public class LiveFragmentRecycleViewHeader extends LinearLayout implements OnItemClickListener<NewsItemBean> {


    public CarouselView3 livePreviewCarousel;
    public TextView livePreviewCountView;

    public CarouselView3 liveOnCarousel;
    public TextView liveOnCountView;

    public List<NewsItemBean> livePreviewItems;
    /**
     * The server-side total shown in the count label, which can differ from the size of
     * livePreviewItems.
     */
    public int livePreviewTotal;

    public List<NewsItemBean> liveOnItems;
    public int liveOnTotal;

    /**
     * Recomputed on every setNewsLiveMergeData call and used only to show or hide the playback
     * title.
     */
    public boolean hasPlayback;

    public ConstraintLayout livePreviewLayout, liveOnLayout;

    public ChannelBean channel;
    public View themeBgView;
    public TextView playbackTitleView;

    /**
     * Read once in the constructor, so a later theme change is not reflected by an existing
     * header.
     */
    public int themeColor;

    public LiveFragmentRecycleViewHeader(Context context, ChannelBean channelBean) {
        super(context);
        channel = channelBean;

        // Must be read before findViews runs, because every tint applied there uses this value.
        themeColor = AppThemeInstance.getInstance().getThemeColor();
        // Passing this as root attaches the layout's children to this LinearLayout, which is what
        // lets findViewById below find them.
        inflate(context, R.layout.layout_live_preview_banner, this);
        findViews();
    }

    private void findViews() {
        ImageView livePreviewIcon = findViewById(R.id.iv_live);
        ImageView livePreviewImage = findViewById(R.id.iv_preview);
        livePreviewLayout = findViewById(R.id.cl_live_preview);
        liveOnLayout = findViewById(R.id.cl_on_live);


        livePreviewCountView = findViewById(R.id.tv_live_preview_count);
        liveOnCountView = findViewById(R.id.tv_on_live_count);
        livePreviewCarousel = findViewById(R.id.cv_live_preview);
        liveOnCarousel = findViewById(R.id.cv_on_live);
        themeBgView = findViewById(R.id.v_theme_bg);
        playbackTitleView = findViewById(R.id.tv_live_playback_title);
        // The icon, the preview image and the preview count all lead to the same preview list;
        // only the live-on count opens the live-on list.
        livePreviewIcon.setOnClickListener(this::onLiveClick);
        livePreviewImage.setOnClickListener(this::onPreviewImageClick);
        livePreviewCountView.setOnClickListener(this::onPreviewCountClick);
        liveOnCountView.setOnClickListener(this::openLiveOnList);

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_playback_blue);
        // getDrawable can return null, so the tint and the compound drawable are applied only when
        // the resource loaded; SRC_ATOP keeps the icon's alpha shape and replaces its colour.
        if (drawable != null) {
            drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            playbackTitleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        TextView liveOnStateView = findViewById(R.id.tv_on_live_state);
        Drawable liveOnDrawableLeft = ContextCompat.getDrawable(getContext(), R.drawable.ic_on_live);
        if (liveOnDrawableLeft != null) {
            liveOnDrawableLeft.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            liveOnStateView.setCompoundDrawablesWithIntrinsicBounds(liveOnDrawableLeft, null, null, null);
        }
        Drawable liveOnDrawableRight = ContextCompat.getDrawable(getContext(), R.drawable.ic_on_live_count_right);
        if (liveOnDrawableRight != null) {
            liveOnDrawableRight.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            liveOnCountView.setCompoundDrawablesWithIntrinsicBounds(null, null, liveOnDrawableRight, null);
        }
        liveOnCountView.setTextColor(themeColor);
        Drawable previewDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_live_preview_count_right);
        if (previewDrawable != null) {
            previewDrawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            livePreviewCountView.setCompoundDrawablesWithIntrinsicBounds(null, null, previewDrawable, null);
        }
        livePreviewCountView.setTextColor(themeColor);
        ((ImageView) findViewById(R.id.iv_on_live_state)).setColorFilter(themeColor);
        ((ImageView) findViewById(R.id.iv_live_playback_title_bg)).setColorFilter(themeColor);
        ((ImageView) findViewById(R.id.iv_preview)).setColorFilter(themeColor);

    }

    /**
     * The three preview handlers exist so each can be passed as an OnClickListener method
     * reference, and all delegate to openPreviewList.
     */
    public final void onLiveClick(View view) {
        openPreviewList();
    }

    public final void onPreviewImageClick(View view) {
        openPreviewList();
    }

    public final void onPreviewCountClick(View view) {
        openPreviewList();
    }

    public final void openLiveOnList(View view) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel", channel);
        // The cast requires liveOnItems to be an ArrayList or null.
        bundle.putParcelableArrayList("liveOnList", (ArrayList<? extends Parcelable>) liveOnItems);
        RouteNavigator.openRouteWithBundle("/news/activity/LiveOnListActivity", bundle);
    }

    @Override
    public void onItemClick(NewsItemBean itemBean, int position) {

        // Without a channel the item opens plainly; with one, its id and name go along to the news
        // item screen.
        if (channel == null) {
            RouteNavigator.openNewsItem(getContext(), itemBean);
        } else {
            RouteNavigator.openNewsItemInChannelNames(getContext(), itemBean, null, channel.getId(), channel.getName());
        }
    }

    /**
     * Safe to call repeatedly, since every branch sets visibility explicitly and builds new
     * adapters from the current fields.
     */
    public final void refreshContent() {
        if (hasPlayback) {
            playbackTitleView.setVisibility(VISIBLE);
        } else {
            playbackTitleView.setVisibility(GONE);
        }
        // A null or empty list hides the whole section rather than showing an empty carousel.
        if (livePreviewItems == null || livePreviewItems.isEmpty()) {
            livePreviewLayout.setVisibility(GONE);
        } else {
            // The label uses the total rather than the list length, so a total of 12 with 3 loaded
            // items still formats 12.
            livePreviewCountView.setText(String.format(AppContextHolder.getString(R.string.live_count), livePreviewTotal));
            livePreviewLayout.setVisibility(VISIBLE);

            // The gradient is set only when the config flag is on and the theme is neither festive
            // nor white; otherwise the layout's own background stays.
            if (AppConfig.isEnabled() && !AppThemeInstance.getInstance().isFestiveMode() && !AppThemeInstance.getInstance().isWhiteTheme()) {
                // Gradient from the theme colour down to fully transparent
                themeBgView.setBackground(ColorParser.createGradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, themeColor, ColorUtils.setAlphaComponent(themeColor, 0f)));
            }
            // Caps the carousel at five pages: 8 items give subList(0, 5), while 3 items give
            // subList(0, 3).
            LivePreviewAdapter livePreviewAdapter = new LivePreviewAdapter(livePreviewItems.subList(0, Math.min(5, livePreviewItems.size())));
            livePreviewAdapter.setOnItemClickListener(this);
            livePreviewCarousel.setPages(livePreviewAdapter);
            // Looping only makes sense with at least two pages, so a single item stays fixed.
            livePreviewCarousel.setInfinite(livePreviewItems.size() > 1);
        }

        if (liveOnItems == null || liveOnItems.isEmpty()) {
            liveOnLayout.setVisibility(GONE);
        } else {
            liveOnCountView.setText(String.format(AppContextHolder.getString(R.string.live_count), liveOnTotal));
            liveOnLayout.setVisibility(VISIBLE);

            // Same five-page cap as the preview carousel; the full list still goes to the live-on
            // list screen.
            LiveOnAdapter liveOnAdapter = new LiveOnAdapter(liveOnItems.subList(0, Math.min(5, liveOnItems.size())));
            liveOnAdapter.setOnItemClickListener(this);
            liveOnCarousel.setPages(liveOnAdapter);

            // One live item gets neither looping nor page indicators; two or more get both.
            if (liveOnItems.size() == 1) {
                liveOnCarousel.setInfinite(false);
                liveOnCarousel.setIndicatorsVisibility(GONE);
            } else {
                liveOnCarousel.setInfinite(true);
                liveOnCarousel.setIndicatorsVisibility(VISIBLE);
            }
        }
    }

    /**
     * Passes the whole preview list, not the five-item slice shown in the carousel.
     */
    public final void openPreviewList() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("livePreviewList", (ArrayList<? extends Parcelable>) livePreviewItems);
        RouteNavigator.openRouteWithBundle("/news/activity/LivePreviewActivity", bundle);
    }


    /**
     * dataList must be non-null. A null sub-result leaves the matching fields at their previous
     * values, so the earlier data stays on screen.
     */
    public void setNewsLiveMergeData(NewsLiveMergeData dataList) {

        NewsContentResult livePreviewListResult = dataList.getLivePreviewListResult();
        NewsContentResult liveOnListResult = dataList.getLiveOnListResult();
        NewsContentResult livePlaybackResult = dataList.getLivePlaybackResult();

        if (livePreviewListResult != null) {
            livePreviewItems = livePreviewListResult.getList();
            livePreviewTotal = livePreviewListResult.getTotal();
        }

        if (liveOnListResult != null) {
            liveOnItems = liveOnListResult.getList();
            liveOnTotal = liveOnListResult.getTotal();
        }

        // Playback counts as present only when its result exists and holds at least one item.
        hasPlayback = livePlaybackResult != null && livePlaybackResult.getList() != null && !livePlaybackResult.getList().isEmpty();
        refreshContent();
    }


}
