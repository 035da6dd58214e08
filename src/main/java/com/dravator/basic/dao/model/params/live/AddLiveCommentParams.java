/*
 * Carries a live chat comment: setters fill three strings, and getMap adds each under its key only
 * when it is not null, after the base call has filled the inherited map.
 */
package com.dravator.basic.dao.model.params.live;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Parameters of a chat comment posted in a live: the live, the text and whether it waits for review.
 */
public class AddLiveCommentParams extends BaseParam {
    private String liveId;
    private String comment;
    private String isVerif;

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public void setIsVerif(String isVerif) {
        this.isVerif = isVerif;
    }

    public String getIsVerif() {
        return isVerif;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // The live id travels under the key "id", not "liveId"; only null is checked, so an empty
        // string is still sent.
        if (liveId != null) {
            map.put("id", liveId);
        }
        if (comment != null) {
            map.put("comment", comment);
        }
        if (isVerif != null) {
            map.put("isVerif", isVerif);
        }
        return map;
    }
}
