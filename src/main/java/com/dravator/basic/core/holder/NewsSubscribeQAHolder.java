/*
 * Binds a question-and-answer post from a subscribed account in the news card layout. It shows the
 * question content as the title, a pinned marker and the creation time, and hides the source.
 * Items that are not Q&A stop right after the parent binding.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeQABean;

import app.news.adapter.NewsListAdapter;

import app.config.DateUtils2;

public class NewsSubscribeQAHolder extends NewsCardViewHolder {

    public NewsSubscribeQAHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        super.bindData(holder, bean, position);
        // Stops after the parent binding, before any bottom info is set, for a null item or one
        // that is not Q&A.
        if (bean == null || !bean.isSubscribeQA())
            return;
        setBottomInfo(holder, bean, position);

        SubscribeQABean subscribeQABean = bean.getSubscribeQABean();
        if (subscribeQABean != null) {
            holder.setText(R.id.tv_title, subscribeQABean.getContent());
            // getIsTop() == 0 hides the pin marker; any other value shows it.
            if (bean.getIsTop() == 0) {
                holder.setVisibility(R.id.tv_top, View.GONE);
            } else {
                holder.setVisibility(R.id.tv_top, View.VISIBLE);
            }
            // Shows the post's creation time in tv_news_time and hides the source line.
            holder.setText(R.id.tv_news_time, DateUtils2.formatTime(subscribeQABean.getCreateTime(), false, false));
            holder.setVisibility(R.id.tv_news_source, View.GONE);
        }

    }

}
