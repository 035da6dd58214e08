/*
 * Special-focus card. After the card holder's common binding, the card's content list fills the
 * cvTopic carousel, and a tap on a carousel item opens it through RouteNavigator.
 */
package com.dravator.basic.core.holder;

import com.dravator.basic.core.databinding.NewsItemFlashSpecialFocusPzhBinding;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import app.news.adapter.NewsListAdapter;
import app.util2.RouteNavigator;

/**
 * Special-focus card: the card's items as a carousel of covers; a tap opens the item.
 */
public class NewsFlashSpecialFocusHolder extends NewsCardViewHolder {
    public NewsFlashSpecialFocusHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        super.bindData(holder, data, position);
        StyleCardBean styleCard = data.getStyleCardBean();
        // An item without a style card keeps only the common binding, and the carousel is not set.
        if (styleCard == null) {
            return;
        }
        // bind wraps the row's already inflated view; nothing is inflated here.
        NewsItemFlashSpecialFocusPzhBinding binding = NewsItemFlashSpecialFocusPzhBinding.bind(holder.itemView);
        binding.cvTopic.setData(styleCard.getContentList(), item -> RouteNavigator.openNewsItem(holder.getContext(), item));
    }
}
