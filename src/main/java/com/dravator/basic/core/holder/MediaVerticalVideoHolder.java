/*
 * Vertical video item for a subscribed media's video. It overrides bindContent of the vertical
 * video holder, taking the cover, media details and video path from the item's media bean.
 */
package com.dravator.basic.core.holder;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import app.news.adapter.ShortVideoAdapter;

/**
 * Full-screen vertical video item of a subscribed media's video (ShortVideoAdapter type 1).
 */
public class MediaVerticalVideoHolder extends NormalVerticalVideoHolder {

    public MediaVerticalVideoHolder(ShortVideoAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String bindContent(NewsItemBean itemData) {
        MediaBean media = itemData.getMediaBean();
        // Without a media bean nothing is loaded, and null is returned as the path.
        if (media == null) {
            return null;
        }
        videoPlayer.loadCoverImage(media.getCoverImg_s(), R.drawable.vc_default_image_9_16);
        videoPlayer.setMediaDetail(media);
        return media.getMoVideoPath();
    }
}
