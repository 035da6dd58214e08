/*
 * Binds the same card as TopicHorizontalItemHolder, with only the background changed: getItemBgRes
 * returns no-stroke drawables, rounded or square according to the app's round-image setting.
 */
package com.dravator.basic.core.holder;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;

import app.news.adapter.NewsMultiTypeAdapter;

public class TopicHorizontalItemNoStrokeHolder extends TopicHorizontalItemHolder {

    public TopicHorizontalItemNoStrokeHolder(NewsMultiTypeAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getItemBgRes() {
        if (BaseApplication.instance().isRoundImg()) {
            return R.drawable.shape_horizontal_video_bg_no_stroke;
        } else {
            return R.drawable.shape_horizontal_video_bg_no_stroke_corners_0;
        }

    }
}
