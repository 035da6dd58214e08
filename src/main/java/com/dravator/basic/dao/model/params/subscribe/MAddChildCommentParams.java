/*
 * Holds a reply's text and the ids that place it: the comment replied to, the top-level comment of
 * the thread and the post. getMap copies each field into the inherited map only when it is
 * non-empty, so any field left null or empty is simply absent from the request.
 */
package com.dravator.basic.dao.model.params.subscribe;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * A reply to a comment on a media post.
 */
public class MAddChildCommentParams extends BaseParam {

    private String content;
    private String replyId;
    private String firstCommentId;
    private String contentId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setFirstCommentId(String firstCommentId) {
        this.firstCommentId = firstCommentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public HashMap<String, String> getMap() {
        // The result of super.getMap() is not used here; the entries below go into the inherited
        // map field, which is what this method returns.
        super.getMap();
        if (!TextUtils.isEmpty(content))
            map.put("content", content);
        if (!TextUtils.isEmpty(replyId))
            map.put("replyId", replyId);
        if (!TextUtils.isEmpty(firstCommentId))
            map.put("firstCommentId", firstCommentId);
        if (!TextUtils.isEmpty(contentId))
            map.put("contentId", contentId);
        return map;
    }
}
