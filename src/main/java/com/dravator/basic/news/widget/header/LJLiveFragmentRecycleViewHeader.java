/*
 * Header for the live list with two carousel sections, preview and live-on, plus a playback title.
 * setNewsLiveMergeData copies the lists and totals from the merged result, then refreshViews shows
 * or hides each section. Each carousel gets at most the first five items, while its count label
 * shows the server total. Taps on the counts or the preview image open full-list screens with the
 * whole stored list in a Bundle, and a carousel item tap opens that single item.
 */
package com.dravator.basic.news.widget.header;

import app.util.AppContextHolder;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsLiveMergeData;
import com.dravator.basic.news.R;
import com.dravator.carousel.CarouselView3;

import java.util.ArrayList;
import java.util.List;

import news.adapter.LivePreviewAdapter;
import news.adapter.LiveOnAdapter2;

import app.util2.RouteNavigator;

/**
 * 直播Fragment列表headerView
 */
public class LJLiveFragmentRecycleViewHeader extends LinearLayout {

    public ConstraintLayout livePreviewContainer, liveOnContainer;
    public TextView livePreviewCountView, liveOnCountView, playbackTitleView;
    public CarouselView3 livePreviewCarousel, liveOnCarousel;
    /**
     * Kept from the last non-null result, so a null section result leaves that section's previous
     * list and total in place.
     */
    public List<NewsItemBean> livePreviewList, liveOnList;
    public int livePreviewTotal, liveOnTotal;
    public boolean hasPlayback;

    public LJLiveFragmentRecycleViewHeader(Context context) {
        super(context);
        View.inflate(context, R.layout.layout_live_preview_banner_lj, this);
        //在这里初始化视图
        bindViews();
    }

    public final void bindViews() {
        ImageView previewImage = findViewById(R.id.iv_preview);
        livePreviewContainer = (ConstraintLayout) findViewById(R.id.cl_live_preview);
        liveOnContainer = (ConstraintLayout) findViewById(R.id.cl_on_live);
        livePreviewCountView = (TextView) findViewById(R.id.tv_live_preview_count);
        liveOnCountView = (TextView) findViewById(R.id.tv_on_live_count);
        livePreviewCarousel = (CarouselView3) findViewById(R.id.cv_live_preview);
        liveOnCarousel = (CarouselView3) findViewById(R.id.cv_on_live);
        playbackTitleView = (TextView) findViewById(R.id.tv_live_playback_title);
        previewImage.setOnClickListener(this::onLivePreviewClick);
        livePreviewCountView.setOnClickListener(this::onLivePreviewCountClick);
        liveOnCountView.setOnClickListener(this::onLiveOnCountClick);
    }

    public final void onLivePreviewClick(View view) {
        openLivePreview();
    }

    public final void onLivePreviewCountClick(View view) {
        openLivePreview();
    }

    /**
     * The cast requires the stored list to be an ArrayList of Parcelable items at runtime.
     */
    public final void onLiveOnCountClick(View view) {

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("liveOnList", (ArrayList<? extends Parcelable>) liveOnList);
        RouteNavigator.openRouteWithBundle("/news/activity/LiveOnListActivity", bundle);
    }

    public final void openLivePreview() {

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("livePreviewList", (ArrayList<? extends Parcelable>) livePreviewList);
        RouteNavigator.openRouteWithBundle("/news/activity/LivePreviewActivity", bundle);
    }

    public void setNewsLiveMergeData(NewsLiveMergeData newsLiveMergeData) {
        NewsContentResult newsContentResult = newsLiveMergeData.getLivePreviewListResult();
        NewsContentResult liveOnList = newsLiveMergeData.getLiveOnListResult();
        NewsContentResult livePlayback = newsLiveMergeData.getLivePlaybackResult();

        if (newsContentResult != null) {
            livePreviewList = newsContentResult.getList();
            livePreviewTotal = newsContentResult.getTotal();
        }

        if (liveOnList != null) {
            this.liveOnList = liveOnList.getList();
            liveOnTotal = liveOnList.getTotal();
        }
        // Playback only needs to be non-empty to show its title; its items are not stored.
        hasPlayback = livePlayback != null && livePlayback.getList() != null && !livePlayback.getList().isEmpty();

        refreshViews();
    }

    public final void openLivePreviewItem(NewsItemBean newsItemBean, int playStatus) {
        RouteNavigator.openNewsItem(getContext(), newsItemBean);
    }

    public final void openLiveOnItem(NewsItemBean newsItemBean, int liveStatus) {
        RouteNavigator.openNewsItem(getContext(), newsItemBean);
    }

    public final void refreshViews() {
        if (hasPlayback) {
            playbackTitleView.setVisibility(VISIBLE);
        } else {
            playbackTitleView.setVisibility(GONE);
        }

        if (livePreviewList != null && !livePreviewList.isEmpty()) {

            // The label uses the server total, not the list size, so it can exceed the five pages
            // shown.
            livePreviewCountView.setText(String.format(AppContextHolder.getString(R.string.live_count), livePreviewTotal));
            livePreviewContainer.setVisibility(VISIBLE);

            // Math.min caps the carousel at five pages: a 12-item list shows items 0 to 4, and a
            // 3-item list shows all three. subList is a view of the stored list.
            LivePreviewAdapter adapter = new LivePreviewAdapter(livePreviewList.subList(0, Math.min(5, livePreviewList.size())));
            adapter.setOnItemClickListener((newsItemBean, playStatus) -> {
                openLivePreviewItem(newsItemBean, playStatus);
            });
            livePreviewCarousel.setPages(adapter);
            // A single preview page turns infinite looping off; the live-on carousel below gets no
            // such adjustment.
            if(livePreviewList.size() == 1){
                livePreviewCarousel.setInfinite(false);
            }
        } else {
            livePreviewContainer.setVisibility(GONE);
        }


        // Same rules as the preview section: the server total goes in the label, at most five
        // pages are shown, and the section is hidden when the list is null or empty.
        if (liveOnList != null && !liveOnList.isEmpty()) {
            liveOnCountView.setText(String.format(AppContextHolder.getString(R.string.live_count), liveOnTotal));
            liveOnContainer.setVisibility(VISIBLE);
            LiveOnAdapter2 onAdapter = new LiveOnAdapter2(liveOnList.subList(0, Math.min(5, liveOnList.size())));
            onAdapter.setOnItemClickListener((newsItemBean, liveStatus) -> {
                openLiveOnItem(newsItemBean, liveStatus);
            });
            liveOnCarousel.setPages(onAdapter);
        } else {
            liveOnContainer.setVisibility(GONE);
        }

    }
}
