/*
 * Receives the result of findTargetAsync started by a ShareTask: a null target falls back to the
 * fragment's title report, and a resolved target is applied with the task's share flag.
 */
package com.dravator.basic.news.fragment;

import app.util2.AnalyticsManager;

import analytics.AnalyticsTarget;

public class ShareCallbackImpl implements AnalyticsManager.TargetCallback {

    public final ShareTask task;

    public ShareCallbackImpl(ShareTask task) {
        this.task = task;
    }

    @Override
    public void onTargetResolved(AnalyticsTarget target) {
        if (target == null) {
            NewsDetailFragment.shareArticleFor(task.fragment, task.share);
        } else {
            AnalyticsManager.getInstance().applyParsedTarget(target, task.share);
        }
    }
}
