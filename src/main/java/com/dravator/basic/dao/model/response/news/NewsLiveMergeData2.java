/*
 * Bundles the same three live-page lists as NewsLiveMergeData, but as paged live results that can
 * report whether more pages exist, plus a fourth, recommended list.
 */
package com.dravator.basic.dao.model.response.news;

/**
 * The live lists of the live page, loaded together.
 */
public class NewsLiveMergeData2 {

    private NewsLiveContentResult livePlaybackResult;
    private NewsLiveContentResult liveOnListResult;
    private NewsLiveContentResult livePreviewListResult;
    /**
     * The three-argument constructor leaves this null and there is no setter, so
     * getLiveRecommendResult can return null.
     */
    private NewsLiveContentResult liveRecommendResult;

    public NewsLiveMergeData2() {
    }

    /**
     * Sets only three of the four lists.
     */
    public NewsLiveMergeData2(NewsLiveContentResult livePlaybackResult, NewsLiveContentResult liveOnListResult,
                              NewsLiveContentResult livePreviewListResult) {
        this.livePlaybackResult = livePlaybackResult;
        this.liveOnListResult = liveOnListResult;
        this.livePreviewListResult = livePreviewListResult;
    }

    public NewsLiveContentResult getLivePlaybackResult() {
        return livePlaybackResult;
    }

    public NewsLiveContentResult getLiveOnListResult() {
        return liveOnListResult;
    }

    public NewsLiveContentResult getLivePreviewListResult() {
        return livePreviewListResult;
    }

    public NewsLiveContentResult getLiveRecommendResult() {
        return liveRecommendResult;
    }
}
