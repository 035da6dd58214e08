/*
 * Gathers the fields of a scored-action report and writes them into the request's string map.
 * getMap first lets the superclass fill the map, then adds each field that has a value.
 */
package com.dravator.basic.dao.model.params.news;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Report of a scored action (read, comment, share...).
 */
public class AddIntegralParam extends BaseParam {

    private String userId;
    private String contentId;
    private String code;
    private String tally;
    private String commentUserId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTally() {
        return tally;
    }

    public String getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }

    @Override
    public HashMap<String, String> getMap() {
        // Every field here is a String checked with TextUtils.isEmpty, so none is required by this
        // method. Unlike the int-based params in this package, an instance with nothing set adds
        // no keys of its own and returns only what the superclass put in.
        super.getMap();
        if (!TextUtils.isEmpty(userId))
            map.put("userId", userId);
        if (!TextUtils.isEmpty(contentId))
            map.put("contentId", contentId);
        if (!TextUtils.isEmpty(code))
            map.put("code", code);
        if (!TextUtils.isEmpty(tally))
            map.put("tally", tally);
        if (!TextUtils.isEmpty(commentUserId))
            map.put("commentUserId", commentUserId);
        return map;
    }
}
