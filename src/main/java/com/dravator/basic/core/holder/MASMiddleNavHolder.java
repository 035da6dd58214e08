package com.dravator.basic.core.holder;

import app.news.adapter.ChannelHeaderAdapter;

/**
 * Channel navigation of a header style with its own layout: the paged channel grid with dots of
 * the middle navigation.
 */
public class MASMiddleNavHolder extends MiddleNavHolder {
    public MASMiddleNavHolder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }
}
