/*
 * Binds a content-type-20 card as a vertical notice ticker. The card's logo is loaded with a
 * placeholder, and a "more" indicator is shown or hidden by a feature flag and the card's showMore
 * value. Each content item becomes an inflated item_flash view added to a ViewFlipper, which is
 * cleared before the views are rebuilt and then started flipping. Clicking a child opens that item
 * and records an analytics event.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import app.analytics.AnalyticsManager;
import app.zip.FeatureFlags;
import app.news.adapter.NewsListAdapter;
import app.util2.RouteNavigator;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;

/**
 * description ：快讯
 * <p>
 */
public class NewsRecommendFlashStyle4Holder extends NewsCardViewHolder {

    /**
     * Holds the flipper found by the latest bind; it is looked up again on every bind.
     */
    private ViewFlipper notice_vf;

    public NewsRecommendFlashStyle4Holder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Replaced by the card's list on every bind; the initial empty list is seen only before the
     * first bind.
     */
    private List<NewsItemBean> contentList = new ArrayList<>();

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        super.bindData(holder, data, position);
        if (null == data) {
            return;
        }
        if (data.getContentType() != 20) {
            return;
        }

        StyleCardBean styleCardBean = data.getStyleCardBean();

        ImageView newsImageView = holder.findViewById(R.id.iv_news_pic);
        ImageLoader.with(newsImageView.getContext())
            .placeholder(com.dravator.basic.core.R.mipmap.ic_flash_4)
            .load(styleCardBean.getLogo())
            .into(newsImageView);

        View more = holder.findViewById(R.id.iv_more);
        // Only when the flag is on and the layout has an iv_more view is anything changed;
        // otherwise visibility and root clicks stay as they were.
        if (FeatureFlags.isFlashNoticeEnabled() && more != null) {
            if (styleCardBean.getShowMore() == 1) {
                more.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.GONE);
                View view1 = holder.findViewById(R.id.rl_item_root);
                //拦截点击，不做处理
                view1.setOnClickListener(v -> {
                });
            }
        }

        notice_vf = holder.findViewById(R.id.homepage_notice_vf);

        contentList = styleCardBean.getContentList();

        //在开始添加View和循环之前，先清空所有View
        if (notice_vf != null) {
            // Clearing keeps a recycled holder from showing the previous card's items next to the
            // new ones.
            notice_vf.removeAllViews();
        }

        if (null != contentList && !contentList.isEmpty()) {
            //然后 循环，动态添加View
            for (int i = 0; i < contentList.size(); i++) {
                View view = View.inflate(holder.getContext(), R.layout.item_flash, null);

                TextView tv_title = view.findViewById(R.id.tv_title);
                tv_title.setText(contentList.get(i).getLongTitle());

                // The lambda reads the contentList field when clicked, not when built, so it
                // always indexes the list from the latest bind.
                int finalI = i;
                view.setOnClickListener(v -> {
                    NewsItemBean bean = contentList.get(finalI);
                    RouteNavigator.openNewsItem(holder.getContext(), bean);
                    AnalyticsManager.getInstance().trackNewsListClick(bean.getId(), bean.getTitle(),
                        bean.getChannelId(), bean.getChannelName(), bean.getUrl());
                });

                //添加View到ViewFlipper中
                notice_vf.addView(view);
            }
        }

        //开始动画
        notice_vf.startFlipping();
    }
}
