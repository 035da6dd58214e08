package com.dravator.basic.core.holder;

import app.news.adapter.NewsListAdapter;

/**
 * Service card with a big cover image: binds like the picture service card (cover, title with
 * icon, description) in the big-picture layout.
 */
public class ServiceItemBigPicHolder extends ServicePictureHolder {
    public ServiceItemBigPicHolder(NewsListAdapter adapter) {
        super(adapter);
    }
}
