package com.dravator.basic.dao.model.response.video;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An activity shown over a video while it plays (vote, lottery, sign-up or link): a tip row before
 * it opens, then a card with its cover, title and page until its display end (times on the video's
 * timeline, in ms).
 */
public class VideoActivityBean implements MultiItemEntity {

    private String title;
    private String coverImg;
    private String activityUrl;
    private long displayStartTime;
    private long displayEndTime;
    private long videoTime;
    private boolean tips;
    /** 1 vote, 2 lottery, 3 sign-up, else a link. */
    private int tipIconType;

    public String getTitle() {
        return title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public long getDisplayStartTime() {
        return displayStartTime;
    }

    public long getDisplayEndTime() {
        return displayEndTime;
    }

    /** The video's current time that the countdowns count from. */
    public long getVideoTime() {
        return videoTime;
    }

    public boolean isTips() {
        return tips;
    }

    public int getTipIconType() {
        return tipIconType;
    }

    /** 1: a tip row, 2: an activity card (VideoActivityAdapter's item types). */
    @Override
    public int getItemType() {
        return tips ? 1 : 2;
    }
}
