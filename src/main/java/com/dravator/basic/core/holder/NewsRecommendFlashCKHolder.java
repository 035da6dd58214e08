/*
 * Binds a content-type-20 style card as a flipping ticker of titles. bindData loads a fixed icon
 * and stores the row's ViewFlipper in notice_vf. initView then fills the flipper from the card's
 * content list, one inflated entry per item, and bindData starts it flipping. initView relies on
 * notice_vf having been assigned first. Tapping a ticker entry opens that news item and records a
 * list-click event. Tapping the icon or "more" opens the flash news screen with the whole card
 * passed as a parcelable.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import app.analytics.AnalyticsManager;
import app.util.ImageLoader;
import app.news.adapter.NewsListAdapter;
import app.util2.RouteNavigator;

import java.util.List;

public class NewsRecommendFlashCKHolder extends NewsCardViewHolder {

        /**
         * Holds the flipper of the row most recently bound by this holder and is reassigned on
         * every bind.
         */
        private ViewFlipper notice_vf;

        public NewsRecommendFlashCKHolder(NewsListAdapter adapter) {
            super(adapter);
        }

        private void initView(List<NewsItemBean> datas, XYBaseViewHolder holder) {
            // The old entries are removed first; otherwise a recycled row would append the new
            // card's titles after the previous card's.
            if (notice_vf != null) {
                notice_vf.removeAllViews();
            }

            // A null or empty content list leaves the flipper with no children.
            if (datas == null || datas.isEmpty()) return;

            for (int i = 0; i < datas.size(); i++) {
                View itemView = View.inflate(holder.getContext(), R.layout.item_flash_ck, null);
                TextView textView = itemView.findViewById(R.id.tv_title);
                textView.setText(datas.get(i).getTitle(true));

                // The per-iteration copy of i lets each click lambda open the item at its own
                // index.
                int index = i;
                itemView.setOnClickListener(v -> {
                    NewsItemBean newsItemBean = datas.get(index);
                    RouteNavigator.openNewsItem(holder.getContext(), newsItemBean);
                    AnalyticsManager.getInstance().trackNewsListClick(newsItemBean.getId(), newsItemBean.getTitle(), newsItemBean.getChannelId(), newsItemBean.getChannelName(), newsItemBean.getUrl());
                });
                notice_vf.addView(itemView);
            }
        }

        /**
         * Picks a small cover image URL by content kind: article or activity, then type 6 (topic
         * bean), then type 7 (live bean), then subscribe (media bean). It returns an empty string
         * when none of these match.
         */
        public String getImg(NewsItemBean itemBean) {
            if (itemBean.isArticle() || itemBean.isActivity()) {
                return itemBean.getArticleBean().getMCoverImg_s();
            } else if (itemBean.getContentType() == 6) {
                return itemBean.getTopicBean().getMCoverImg_s();
            } else if (itemBean.getContentType() == 7) {
                return itemBean.getLiveBean().getMCoverImg_s();
            } else if (itemBean.isSubscribe()) {
                return itemBean.getMediaBean().getCoverImg_s();
            }
            return "";
        }

        @Override
        public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
            super.bindData(holder, itemBean, position);
            // Only style-card items (content type 20) continue past this point; anything else
            // keeps only what the parent bind drew.
            if (itemBean == null || itemBean.getContentType() != 20) {
                return;
            }

            ImageLoader.loadIcon( (ImageView) holder.getView(R.id.iv_news_pic), "icon_ck_flash.png");
            StyleCardBean styleCardBean = itemBean.getStyleCardBean();
            notice_vf = (ViewFlipper) holder.findViewById(R.id.homepage_notice_vf);
            initView(styleCardBean.getContentList(), holder);
            // Flipping starts after the entries are added, whatever the number of items.
            notice_vf.startFlipping();
            // Both the icon and the "more" label open the same route with the same card as the
            // styleCardBean extra.
            holder.getView(R.id.iv_news_pic).setOnClickListener(v -> ARouter.getInstance().build("/news/NewsFlashActivity").withParcelable("styleCardBean", styleCardBean).navigation());
            holder.getView(R.id.tv_more).setOnClickListener(v -> ARouter.getInstance().build("/news/NewsFlashActivity").withParcelable("styleCardBean", styleCardBean).navigation());
        }
}
