/*
 * Three-image row variant that keeps every inherited bind except bindUar, which loads the three
 * UAR covers without resizing the views. Its resetView does not call super, so the theme ratio
 * sizing and atlas-tag visibility from the parent chain never run.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.UarDataBean;

import app.news.adapter.NewsListAdapter;

import app.config.AppFeatureConfig;

public class NewsThreePicL1R2Holder extends NewsThreePicHolder {
    public NewsThreePicL1R2Holder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindUar(XYBaseViewHolder holder, NewsItemBean item, int position) {
        UarDataBean uarDataBean = item.getUarDataBean();
        if (uarDataBean != null) {
            holder.setImgView(R.id.iv_news_pic1, uarDataBean.getmCoverImg1_s());
            holder.setImgView(R.id.iv_news_pic2, uarDataBean.getmCoverImg2_s());
            holder.setImgView(R.id.iv_news_pic3, uarDataBean.getmCoverImg3_s());
        }
    }

    @Override
    public void resetView(XYBaseViewHolder holder, NewsItemBean item, int position) {
        // super.resetView is skipped, so only the radius, play icon, close button and subscribe
        // info set here are reset.
        holder.setRadius(AppFeatureConfig.getBottomTabCount());
        holder.setVisibility(R.id.iv_play_news, View.GONE);
        holder.setVisibility(R.id.iv_news_close, getAdapter().listType == 107 && !item.isFixed()? View.VISIBLE : View.GONE);
        setOnItemViewClickListener(holder.getView(R.id.iv_news_close), position);
        holder.setVisibility(R.id.ll_subscribe_info, View.GONE);
    }
}
