package com.dravator.basic.core.holder;

import app.news.adapter.NewsListAdapter;

/**
 * One big picture under the title: binds the same views (iv_news_pic, badges, source and time) as
 * the small-picture row, in the big-picture layout.
 */
public class NewsBigPicHolder extends NewsSmallPicRightHolder {
    public NewsBigPicHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
