package com.dravator.basic.core.holder;

import app.news.adapter.ChannelHeaderAdapter;

/**
 * Channel navigation of the page-turning header styles: the same paged channel grid with dots as
 * the middle navigation, in its layout.
 */
public class PageTurningMiddleNavHolder extends MiddleNavHolder {
    public PageTurningMiddleNavHolder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }
}
