/*
 * Extends the news card holder for city-information cards of content type 20. After the base card
 * bind, it loads the card logo, fills a ViewFlipper with one clickable title row per non-null
 * entry and starts it flipping. It also makes the whole container open the full list. Both click
 * paths choose between an in-app circle route and a web page, depending on two AppConfig flags.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CityInfoPortBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import app.news.adapter.NewsListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;

import app.config.AppConfig;

import app.util2.RouteNavigator;

public class CityInfoPortHolder extends NewsCardViewHolder {


    /**
     * Replaced by the card's entry list on every matching bind, and null when the card has none.
     */
    private List<CityInfoPortBean> contentList = new ArrayList<>();
    private ViewFlipper notice_vf;

    public CityInfoPortHolder(NewsListAdapter newsAdapter) {
        super(newsAdapter);

    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemData, int position) {
        super.bindData(holder, itemData, position);
        // super.bindData always runs first; a null item or any other content type stops here and
        // leaves the flipper untouched.
        if (itemData == null || itemData.getContentType() != 20) {
            return;
        }
        StyleCardBean styleCardBean = itemData.getStyleCardBean();

        ImageView ivTab = holder.findViewById(R.id.iv_news_pic);
        ImageLoader.of(ivTab.getContext()).placeholder(R.mipmap.ic_post).load(styleCardBean.getLogo()).into(ivTab);

        notice_vf = holder.findViewById(R.id.homepage_notice_vf);
        contentList = styleCardBean.getCityInfoPortBeans();
        if (notice_vf != null) {
            // Views from the previous bind are removed so that a recycled holder does not add
            // duplicate rows to the flipper.
            notice_vf.removeAllViews();
        }

        if (contentList != null && !contentList.isEmpty()) {
            for (int i = 0; i < contentList.size(); i++) {
                final CityInfoPortBean cityInfoPortBean = contentList.get(i);
                // Null entries are skipped, so the flipper may hold fewer rows than the list has
                // entries.
                if (cityInfoPortBean != null) {
                    View noticeView = View.inflate(holder.getContext(), R.layout.item_flash, null);
                    TextView noticeTV = noticeView.findViewById(R.id.tv_title);
                    noticeTV.setText(cityInfoPortBean.getTitle());
                    noticeView.setOnClickListener(view -> {
                        // Either flag selects the circle post route with the entry id; otherwise a
                        // web page of type 18 opens with the entry's type and id.
                        if (AppConfig.isCircleEnabled() || AppConfig.isCircleSupported()) {
                            RouteNavigator.openWebUrlSimple(holder.getContext(), "MediaConvergenceXinhua-Circle#/pages/postDetail/postDetail?id=" + cityInfoPortBean.getId() + "&hideTopView=1&showstatusbar=0");
                        } else {
                            RouteNavigator.openWebPage(holder.getContext(), 18, "https://h5.newsportal.example/statics/h5-smart-information/index.html#/?showOutlinkMenu=0&showStatusBar=1&hideTopView=1&detailType=" + cityInfoPortBean.getType() + "&detailId=" + cityInfoPortBean.getId());
                        }
                    });
                    notice_vf.addView(noticeView);
                }
            }
        }
        // Called even when the list is empty, in which case the flipper has no child views to
        // cycle through.
        notice_vf.startFlipping();

        holder.findViewById(R.id.ll_container).setOnClickListener(view -> {
            // Same flag check as the rows: the circle list route, or the web post list keyed by
            // the style card id.
            if (AppConfig.isCircleEnabled() || AppConfig.isCircleSupported()) {
                RouteNavigator.openWebUrlSimple(holder.getContext(), "MediaConvergenceXinhua-Circle#/pages/circleList/circleList?hideTopView=1&showstatusbar=0");
            } else {
                RouteNavigator.openWebPage(holder.getContext(), 18, "https://h5.newsportal.example/statics/h5-smart-information/index.html#/?showOutlinkMenu=0&showStatusBar=1&hideTopView=1&toPostList=1&styleCardId=" + styleCardBean.getId());
            }
        });

    }

}
