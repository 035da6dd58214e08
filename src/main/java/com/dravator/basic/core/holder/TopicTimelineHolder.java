/*
 * Binds a timeline topic card: a theme-tinted label, the title, an optional cover background and a
 * CarouselView2 of timeline pages. The timeline is split into pages: one page for three or fewer
 * items, otherwise pages of three in paged style or just the first three items. The more link
 * shows only when there are over three items and opens the topic detail. The TimelineGroupAdapter
 * is created on the first bind and reused, with each bind's pages passed to the carousel through
 * setAdapterData.
 */
package com.dravator.basic.core.holder;

import app.util.DeviceUtils2;
import app.util.ColorParser;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.constant.ApiUrls;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.carousel.CarouselView2;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.TimelineGroupAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;

import app.config.AppConfig;

import app.util2.RouteNavigator;

/**
 * 描述：时间轴
 */

public class TopicTimelineHolder extends NewsCardViewHolder {
    /**
     * Created on the first bind with that bind's pages; later binds keep this instance and pass
     * their pages through setAdapterData.
     */
    private TimelineGroupAdapter carouselAdapter;

    public TopicTimelineHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Each channel field falls back to the outer adapter's value on its own when empty; an item
     * with a channel id but an empty name opens with its own id and the outer adapter's name.
     */
    private void startDetailActivity(Context context, NewsItemBean newsItemBean) {
        String channelId = newsItemBean.getChannelId();
        String channelName = newsItemBean.getChannelName();
        channelId = TextUtils.isEmpty(channelId) ? getAdapter().getChannelId() : channelId;
        channelName = TextUtils.isEmpty(channelName) ? getAdapter().getChannelName() : channelName;
        RouteNavigator.openNewsItemInChannelNames(context, newsItemBean, null, channelId, channelName);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        final NewsTopicBean topicContent = newsItemBean.getTopicBean();
        if (topicContent == null) return;
        int themeColor = AppThemeInstance.getInstance().getThemeColor();
        TextView tv_label = holder.getView(R.id.tv_label);
        tv_label.setBackground(ColorParser.createShapeDrawable(GradientDrawable.RECTANGLE, themeColor, themeColor, SizeUtils.dp2px(4)));
        TextView titleTextView = holder.getView(R.id.tv_title);
        TextView moreTextView = holder.getView(R.id.tv_more);
        if (!TextUtils.isEmpty(topicContent.getTitle())) {
            titleTextView.setText(Html.fromHtml(topicContent.getTitle()));
        } else {
            titleTextView.setText(topicContent.getTitle());
        }
        moreTextView.setOnClickListener(view -> {
            ApiUrls.topicId = topicContent.getId();
            startDetailActivity(holder.getContext(), newsItemBean);
        });

        // Prefers the small cover image and falls back to the full cover; when both are empty the
        // background view is hidden.
        String bg_url = TextUtils.isEmpty(topicContent.getmCoverImg_s()) ? topicContent.getmCoverImg() : topicContent.getmCoverImg_s();
        RCImageView imageView = holder.getView(R.id.iv_bg);
        if (TextUtils.isEmpty(bg_url)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);

            ImageLoader.with(holder.getContext()).placeholder(R.drawable.vc_default_image_4_1).load(bg_url).into(imageView);
        }

        List<NewsItemBean> timeLineBeanList = topicContent.getTimeLineList();
        List<List<NewsItemBean>> dataList = new ArrayList<>();
        CarouselView2 clView = holder.getView(R.id.clView);

        if (timeLineBeanList != null) {
            int len = timeLineBeanList.size();
            // For example, 7 items in paged style give pages [0..2], [3..5] and [6], while without
            // paged style only items 0 to 2 form one page and the rest are reached through the
            // more link; exactly 3 items give one page with the link hidden.
            if (len <= 3) {
                moreTextView.setVisibility(View.GONE);
                dataList.add(timeLineBeanList);
            } else {
                moreTextView.setVisibility(View.VISIBLE);
                if (AppConfig.isPagedTopicStyle()) {
                    clView.setInfinite(true);
                    // split the timeline into pages of three items
                    List<NewsItemBean> subList = new ArrayList<>();
                    for (int i = 0; i < len; i++) {
                        if (i % 3 == 0) {
                            subList = new ArrayList<>();
                            dataList.add(subList);
                        }
                        subList.add(timeLineBeanList.get(i));
                    }
                } else {
                    // subList returns a view over the topic's own list, not a copy.
                    dataList.add(timeLineBeanList.subList(0, 3));
                }
            }
        } else {
            // A null timeline hides the link and passes an empty page list to the carousel.
            moreTextView.setVisibility(View.GONE);
        }

        if (carouselAdapter == null) {
            carouselAdapter = new TimelineGroupAdapter(dataList);
        }
        // Set on every bind because the one adapter instance is reused across topics.
        carouselAdapter.setChannelTag(topicContent.getId());
        clView.setAdapterData(carouselAdapter, dataList);
        // The bordered style insets the container by 0.5dp on each side.
        if (AppConfig.isBorderedTimeline()) {
            holder.getView(R.id.rl_container).setPadding(
                    (int) DeviceUtils2.dpToPx(holder.getContext(), 0.5f),
                    (int) DeviceUtils2.dpToPx(holder.getContext(), 0.5f),
                    (int) DeviceUtils2.dpToPx(holder.getContext(), 0.5f),
                    (int) DeviceUtils2.dpToPx(holder.getContext(), 0.5f)
            );
        }
    }
}
