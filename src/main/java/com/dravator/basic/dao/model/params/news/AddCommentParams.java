/*
 * Holds the fields of a new comment or reply and turns them into the request's string map. Callers
 * set the fields first, then call getMap, which adds each set field under its own key after the
 * superclass has filled the map.
 */
package com.dravator.basic.dao.model.params.news;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A new comment or reply on a content item.
 */
public class AddCommentParams extends BaseParam {

    private String replyId;
    private String txt;
    private String firstCommentId;
    private String contentId;
    /** The sensitive words the user agreed to post with. */
    private String words;

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public void setFirstCommentId(String firstCommentId) {
        this.firstCommentId = firstCommentId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public HashMap<String, String> getMap() {
        // Called first so that whatever the superclass puts into the inherited map is there before
        // this class adds its keys. Each check below uses TextUtils.isEmpty, so a null or "" field
        // adds no key. For example, setting only txt and contentId adds exactly those two keys,
        // with no replyId, firstCommentId or words.
        super.getMap();
        if (!TextUtils.isEmpty(replyId))
            map.put("replyId", replyId);
        if (!TextUtils.isEmpty(txt))
            map.put("txt", txt);
        if (!TextUtils.isEmpty(firstCommentId))
            map.put("firstCommentId", firstCommentId);
        if (!TextUtils.isEmpty(contentId))
            map.put("contentId", contentId);
        if (!TextUtils.isEmpty(words))
            map.put("words", words);
        return map;
    }
}
