/*
 * Bundles the playback, ongoing and preview list results of the live page into one object so they
 * can be passed on as one value. Each is a generic content result.
 */
package com.dravator.basic.dao.model.response.news;

/**
 * The live lists of the live page (scene lives), loaded together.
 */
public class NewsLiveMergeData {

    private NewsContentResult livePlaybackResult;
    private NewsContentResult liveOnListResult;
    private NewsContentResult livePreviewListResult;

    public NewsLiveMergeData() {
    }

    /**
     * The only way to set the lists here; the empty constructor leaves all three null, so readers
     * must check each one.
     */
    public NewsLiveMergeData(NewsContentResult livePlaybackResult, NewsContentResult liveOnListResult,
                             NewsContentResult livePreviewListResult) {
        this.livePlaybackResult = livePlaybackResult;
        this.liveOnListResult = liveOnListResult;
        this.livePreviewListResult = livePreviewListResult;
    }

    public NewsContentResult getLivePlaybackResult() {
        return livePlaybackResult;
    }

    public NewsContentResult getLiveOnListResult() {
        return liveOnListResult;
    }

    public NewsContentResult getLivePreviewListResult() {
        return livePreviewListResult;
    }
}
