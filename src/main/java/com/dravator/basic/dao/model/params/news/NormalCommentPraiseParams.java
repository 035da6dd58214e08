/*
 * Turns the comment's id into the request map for praising that comment.
 */
package com.dravator.basic.dao.model.params.news;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Praises a comment.
 */
public class NormalCommentPraiseParams extends BaseParam {

    private String commentId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // A null or empty commentId adds no key. The request then carries only the superclass's
        // entries.
        if (!TextUtils.isEmpty(commentId))
            map.put("commentId", commentId);
        return map;
    }
}
