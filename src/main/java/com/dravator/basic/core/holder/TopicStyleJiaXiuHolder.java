/*
 * Restyles the topic card after the parent binds it. The horizontal path sets header height,
 * carousel margin and logo size and loads background and logo images from bundled assets, picking
 * them by the topic title and the paged-topic flag; the vertical path only swaps the logo for one
 * exact title. A different item type is reported to the nested adapter. Both overrides call the
 * parent method first, so they depend on the views and the recyclerView field the parent has
 * already set up.
 */
package com.dravator.basic.core.holder;

import app.util.DisplayUtils;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.news.adapter.NewsListAdapter;

import app.config.AppConfig;
import config.AssetImageLoader;

import app.util2.CardAutoScroller;

/**
 * 描述：专题
 */

public class TopicStyleJiaXiuHolder extends TopicStyleHolder {

    public TopicStyleJiaXiuHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * The parent's horizontal path passes this to setDefaultType only when it creates a new
     * NewsMultiTypeAdapter; a reused adapter keeps its type.
     */
    @Override
    public int getAdapterType() {
        return 6;
    }

    @Override
    public void handleHorizontalStyle(XYBaseViewHolder baseViewHolder, NewsItemBean newsItemBean) {
        super.handleHorizontalStyle(baseViewHolder, newsItemBean);
        final NewsTopicBean topicContent = newsItemBean.getTopicBean();
        TextView mTitleTextView = baseViewHolder.getView(R.id.tv_title);
        ImageView ivTopicLogo = baseViewHolder.getView(R.id.iv_logo);
        RelativeLayout carouselLayout = baseViewHolder.getView(R.id.rl_container);
        // These casts require the views to sit in a LinearLayout parent; any other parent type
        // throws ClassCastException.
        LinearLayout.LayoutParams carouselLayoutParams = (LinearLayout.LayoutParams) carouselLayout.getLayoutParams();

        ImageView ivBg = baseViewHolder.getView(R.id.iv_bg);
        LinearLayout.LayoutParams logoLayoutParams = (LinearLayout.LayoutParams) ivTopicLogo.getLayoutParams();
        LinearLayout headerView = baseViewHolder.getView(R.id.ll_header);
        LinearLayout.LayoutParams headerLayoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        TextView moreView = baseViewHolder.getView(R.id.recommend_more);
        LinearLayout.LayoutParams recommendMoreLayoutParams = (LinearLayout.LayoutParams) moreView.getLayoutParams();
        ivBg.setVisibility(View.VISIBLE);
        carouselLayoutParams.topMargin = DisplayUtils.dpToPx(10.0f);

        ivTopicLogo.setBackgroundColor(ContextCompat.getColor(baseViewHolder.getContext(), R.color.trans));

        headerLayoutParams.height = DisplayUtils.dpToPx(41);
        recommendMoreLayoutParams.gravity = Gravity.TOP;
        // Only this exact title literal hides the title with INVISIBLE, so it keeps its space, and
        // shows a wrap-width, 30dp-tall logo over the red background asset; every other title
        // shows the title with a 20dp square logo.
        if (TextUtils.equals("贵安新区", topicContent.getTitle())) {
            mTitleTextView.setVisibility(View.INVISIBLE);
            logoLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            logoLayoutParams.height = DisplayUtils.dpToPx(30);
            AssetImageLoader.loadAsset(ivTopicLogo, "icon_jia_xiu_jing_an_topic_tag.png");
            AssetImageLoader.loadAsset(ivBg, "icon_jia_xiu_topic_horizontal_red.png");
        } else {
            mTitleTextView.setVisibility(View.VISIBLE);
            logoLayoutParams.width = DisplayUtils.dpToPx(20);
            logoLayoutParams.height = DisplayUtils.dpToPx(20);
            // In paged style only the background is replaced, and the logo keeps the image the
            // parent's bindData gave it.
            if (AppConfig.isPagedTopicStyle()) {
                AssetImageLoader.loadAsset(ivBg, "icon_yi_wu_topic_horizontal_blue.png");
            } else {
                AssetImageLoader.loadAsset(ivTopicLogo, "icon_jia_xiu_topic_tag.png");
                AssetImageLoader.loadAsset(ivBg, "icon_jia_xiu_topic_horizontal_blue.png");
            }
        }
        // The changed params are reassigned so the margins, sizes and gravity set above take
        // effect.
        ivTopicLogo.setLayoutParams(logoLayoutParams);
        carouselLayout.setLayoutParams(carouselLayoutParams);
        moreView.setLayoutParams(recommendMoreLayoutParams);

        // With carousel setting 1, CardAutoScroller starts on the list after the parent's own
        // carousel setup has run.
        if (AppThemeInstance.getInstance().getHomePageSpecialCarouselSetting() == 1) {
            CardAutoScroller.INSTANCE.startAutoScroll(recyclerView);
        }
    }

    @Override
    public void handleVerticalStyle(XYBaseViewHolder baseViewHolder, NewsItemBean newsItemBean) {
        super.handleVerticalStyle(baseViewHolder, newsItemBean);
        final NewsTopicBean topicContent = newsItemBean.getTopicBean();
        // Only for this exact title literal: the logo image is swapped, its left margin zeroed and
        // its width set to -2 (WRAP_CONTENT), while the height is left as set before.
        if (TextUtils.equals("要闻", topicContent.getTitle())) {
            ImageView iv_logo = baseViewHolder.getView(R.id.iv_logo);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_logo.getLayoutParams();
            iv_logo.setBackgroundColor(ContextCompat.getColor(baseViewHolder.getContext(), R.color.trans));
            iv_logo.setImageResource(R.drawable.icon_important_news);
            layoutParams.leftMargin = 0;
            layoutParams.width = -2;
            iv_logo.setLayoutParams(layoutParams);
        }
    }


}
