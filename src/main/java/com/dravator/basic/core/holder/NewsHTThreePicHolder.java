/*
 * Picture-news row with three picture slots. The title is always set; the three article covers go
 * into the slots when the item has an article bean.
 */
package com.dravator.basic.core.holder;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.news.adapter.NewsAtlasAdapter;

/**
 * Picture-news row with three pictures (one large, two small, on either side by layout): the title
 * and the article's three covers.
 */
public class NewsHTThreePicHolder extends BaseNewsHolder<NewsAtlasAdapter, XYBaseViewHolder, NewsItemBean> {

    public NewsHTThreePicHolder(NewsAtlasAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        holder.setText(R.id.tv_news_title, data.getTitle());
        NewsArticleBean article = data.getArticleBean();
        if (article != null) {
            holder.setImgView(R.id.iv_news_pic1, article.getMCoverImg1_s());
            holder.setImgView(R.id.iv_news_pic2, article.getMCoverImg2_s());
            holder.setImgView(R.id.iv_news_pic3, article.getMCoverImg3_s());
        } else {
            holder.setImgView(R.id.iv_news_pic1, data.getMCoverImg_s());
        }
    }
}
