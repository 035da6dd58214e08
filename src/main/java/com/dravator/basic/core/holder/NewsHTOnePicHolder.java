/*
 * Picture-news row with one picture. It binds the item's title to tv_news_title and its
 * getMCoverImg_s cover to iv_news_pic, and sets no click handling of its own.
 */
package com.dravator.basic.core.holder;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.news.adapter.NewsAtlasAdapter;

/**
 * Picture-news row with one big picture: the title over the item's cover.
 */
public class NewsHTOnePicHolder extends BaseNewsHolder<NewsAtlasAdapter, XYBaseViewHolder, NewsItemBean> {

    public NewsHTOnePicHolder(NewsAtlasAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        holder.setText(R.id.tv_news_title, data.getTitle());
        holder.setImgView(R.id.iv_news_pic, data.getMCoverImg_s());
    }
}
