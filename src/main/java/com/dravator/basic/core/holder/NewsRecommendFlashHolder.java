/*
 * Binds a content-type-20 style card as a flash news ticker with a logo and a live-count badge.
 * bindData stores the row's ViewFlipper in notice_vf, adjusts sizes and padding for compact or
 * card mode, and loads the card logo. initView rebuilds the flipper entries and decides whether
 * they flip. Tapping a ticker entry opens its news item and logs a click. Tapping the logo opens
 * either a channel or the flash news screen, depending on compact mode and the card's channel
 * code.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import app.analytics.AnalyticsManager;
import app.config.AppConfig;
import app.news.adapter.NewsListAdapter;
import app.util.ImageLoader;
import app.util2.RouteNavigator;

import java.util.List;

public class NewsRecommendFlashHolder extends NewsCardViewHolder {

    /**
     * Holds the flipper of the row most recently bound and is reassigned on each bind before
     * initView runs.
     */
    private ViewFlipper notice_vf;

    public NewsRecommendFlashHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    private void initView(List<NewsItemBean> datas, XYBaseViewHolder holder) {
        // Clearing first keeps a recycled row from showing the previous card's entries alongside
        // the new ones.
        if (notice_vf != null) {
            notice_vf.removeAllViews();
        }

        if (datas == null || datas.isEmpty()) return;

        // A single entry stops flipping so it stays on screen; two or more start the rotation.
        // This is decided before the entries are added.
        if (datas.size() == 1) {
            notice_vf.stopFlipping();
        } else {
            notice_vf.startFlipping();
        }

        for (int i = 0; i < datas.size(); i++) {
            View itemView = View.inflate(holder.getContext(), R.layout.item_flash, null);

            TextView textView = itemView.findViewById(R.id.tv_title);
            // Compact mode sets each ticker title to 16sp; other modes keep the size from
            // item_flash.
            if (AppConfig.isCompactMode()) {
                textView.setTextSize(16);
            }
            textView.setText(datas.get(i).getTitle(true));

            int index = i;
            itemView.setOnClickListener(v -> {
                NewsItemBean newsItemBean = datas.get(index);
                RouteNavigator.openNewsItem(holder.getContext(), newsItemBean);
                AnalyticsManager.getInstance().trackNewsListClick(newsItemBean.getId(), newsItemBean.getTitle(), newsItemBean.getChannelId(), newsItemBean.getChannelName(), newsItemBean.getUrl());
            });
            notice_vf.addView(itemView);
        }
    }


    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        if (itemBean == null || itemBean.getContentType() != 20) {
            return;
        }
        StyleCardBean styleCardBean = itemBean.getStyleCardBean();
        notice_vf = (ViewFlipper) holder.findViewById(R.id.homepage_notice_vf);
        ImageView iv_news_pic = holder.findViewById(R.id.iv_news_pic);

        // Compact mode sets a 40x40dp logo and, if the root view exists, padding of 16/10/16/14dp.
        // Card mode sets the card background, 16dp padding on all sides, 10dp side margins and a
        // 47x40dp logo. Any other mode leaves the layout's own values.
        if (AppConfig.isCompactMode()) {
            ViewGroup.LayoutParams layoutParams = iv_news_pic.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(40);
            layoutParams.height = SizeUtils.dp2px(40);
            iv_news_pic.setLayoutParams(layoutParams);
            View rl_item_root = holder.getViewOrNull(R.id.rl_item_root);
            if (rl_item_root != null) {
                rl_item_root.setPadding(SizeUtils.dp2px(16), SizeUtils.dp2px(10), SizeUtils.dp2px(16), SizeUtils.dp2px(14));
            }
        } else if (AppConfig.isCardMode()) {
            LinearLayout rl_item_root = holder.findViewById(R.id.rl_item_root);
            rl_item_root.setBackgroundResource(R.drawable.bg_bjrm_card_style);
            final int mh = SizeUtils.dp2px(16);
            rl_item_root.setPadding(mh, mh, mh, mh);
            // The cast requires the root's layout params to be MarginLayoutParams; otherwise the
            // side margins cannot be set.
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rl_item_root.getLayoutParams();
            final int margin = SizeUtils.dp2px(10);
            layoutParams.setMargins(margin, 0, margin, 0);
            rl_item_root.setLayoutParams(layoutParams);

            final ViewGroup.LayoutParams layoutParams1 = iv_news_pic.getLayoutParams();
            layoutParams1.width = SizeUtils.dp2px(47);
            layoutParams1.height = SizeUtils.dp2px(40);
            iv_news_pic.setLayoutParams(layoutParams1);
        }

        // When ImageLoader.shouldLoadFromCache returns true, Glide is limited to the cache, so a
        // logo not yet cached stays empty.
        Glide.with(iv_news_pic.getContext())
                .load(styleCardBean.getLogo())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.shouldLoadFromCache(holder.mContext)))
                .into(iv_news_pic);

        List<NewsItemBean> list = styleCardBean.getContentList();

        // A live count of 0 hides the divider, the broadcast area and the number together; any
        // other count shows all three.
        int visibility = itemBean.getLiveCount() == 0 ? View.GONE : View.VISIBLE;
        holder.setVisibility(R.id.view_line, visibility);
        holder.setVisibility(R.id.rl_broadcast, visibility);
        TextView tv_broadcast_num = holder.getTextView(R.id.tv_broadcast_num);
        tv_broadcast_num.setVisibility(visibility);
        // The badge is capped at two digits. For example, a count of 150 shows "99" and a count of
        // 42 shows "42".
        String liveCount = itemBean.getLiveCount() > 99 ?
                "99"
                : String.valueOf(itemBean.getLiveCount());
        tv_broadcast_num.setText(liveCount);

        initView(list, holder);
        // The breaking-news block and its line are hidden on every bind of this holder.
        LinearLayout lastItem = holder.getView(R.id.ll_breaking_news);
        holder.getView(R.id.line).setVisibility(View.GONE);
        lastItem.setVisibility(View.GONE);
        iv_news_pic.setOnClickListener(v -> {
            // Only in compact mode, and only for the channel code "aq_fast_news", is a ChannelBean
            // built from the card's title and code, with source type "newlive", and opened as a
            // channel. Every other case opens the flash news screen with the card as the
            // styleCardBean extra.
            if (AppConfig.isCompactMode() && "aq_fast_news".equals(styleCardBean.getChannelCode())) {
                ChannelBean channelBean = new ChannelBean();
                channelBean.setName(styleCardBean.getTitle());
                channelBean.setSourceType("newlive");
                channelBean.setAlias(styleCardBean.getChannelCode());
                RouteNavigator.openChannel(holder.mContext, channelBean);
            } else {
                ARouter.getInstance().build("/news/NewsFlashActivity").withParcelable("styleCardBean", styleCardBean).navigation();
            }
        });
        holder.getView(R.id.rl_broadcast).setOnClickListener(v -> {
        });
    }
}
