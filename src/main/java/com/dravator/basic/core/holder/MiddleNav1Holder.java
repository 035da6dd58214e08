package com.dravator.basic.core.holder;

import app.news.adapter.ChannelHeaderAdapter;

/**
 * Channel navigation of a header style with its own layout: the paged channel grid with dots of
 * the middle navigation.
 */
public class MiddleNav1Holder extends MiddleNavHolder {
    public MiddleNav1Holder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }
}
