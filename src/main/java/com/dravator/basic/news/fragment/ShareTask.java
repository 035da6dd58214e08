/*
 * Runnable posted by NewsDetailFragment on resume and pause, carrying the fragment and share flag.
 * Without an article URL it reports through the fragment's title at once; otherwise it asks
 * AnalyticsManager to resolve a target for the URL and lets ShareCallbackImpl finish the report.
 */
package com.dravator.basic.news.fragment;

import android.text.TextUtils;

import app.util2.AnalyticsManager;

public class ShareTask implements Runnable {

    public final NewsDetailFragment fragment;
    public final boolean share;

    public ShareTask(NewsDetailFragment fragment, boolean share) {
        this.fragment = fragment;
        this.share = share;
    }

    @Override
    public void run() {
        if (NewsDetailFragment.getArticleDetail(fragment) == null
                || TextUtils.isEmpty(NewsDetailFragment.getArticleDetail(fragment).getUrl())) {
            NewsDetailFragment.shareArticleFor(fragment, share);
            return;
        }
        AnalyticsManager.getInstance().findTargetAsync(
                NewsDetailFragment.getArticleDetail(fragment).getUrl(),
                new ShareCallbackImpl(this));
    }
}
