/*
 * Parcelable carrier passed between the comment screens. The Parcel constructor must read the six
 * values in exactly the order writeToParcel writes them: article, media item, total, comment,
 * position, media comment. The id, comment and shield getters prefer the article and fall back to
 * the media item, giving null or 0 when both are absent. The receiving side gets new objects
 * rebuilt from JSON, so changes made there never reach the sender's instances.
 */
package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.google.gson.Gson;

/**
 * What the comment screens are opened with and hand back (extra "comment_article"): the article
 * (a news article or a media item), its comment total, and the comment that was opened with its
 * position in the list (a media comment as its MNewsCommentResponse). The id, the comment switch and the shield flag come from the article.
 * The beans cross the parcel as JSON.
 */
public class CommentActionBean implements Parcelable {

    /**
     * One Gson instance serves every bean, so writing and reading use the same default field
     * mapping.
     */
    private static final Gson GSON = new Gson();

    private ArticleDetailResult articleDetailResult;
    private MediaBean mediaBean;
    private int commentTotal;
    private CommentBean commentBean;
    private int position;
    private MNewsCommentResponse mNewsCommentResponse;

    /**
     * Empty constructor for callers that fill the bean through setters before passing it on.
     */
    public CommentActionBean() {
    }

    /**
     * Reads back in the same order as writeToParcel. Swapping any two lines would feed one bean's
     * JSON to another class or read an int from a string slot.
     */
    protected CommentActionBean(Parcel in) {
        articleDetailResult = GSON.fromJson(in.readString(), ArticleDetailResult.class);
        mediaBean = GSON.fromJson(in.readString(), MediaBean.class);
        commentTotal = in.readInt();
        commentBean = GSON.fromJson(in.readString(), CommentBean.class);
        position = in.readInt();
        mNewsCommentResponse = GSON.fromJson(in.readString(), MNewsCommentResponse.class);
    }

    /**
     * Each bean becomes one JSON string, and a null bean is written as Gson's JSON null, which
     * reads back as null. The article is serialised in full, including its related news and
     * pictures, so a large article makes a large parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GSON.toJson(articleDetailResult));
        dest.writeString(GSON.toJson(mediaBean));
        dest.writeInt(commentTotal);
        dest.writeString(GSON.toJson(commentBean));
        dest.writeInt(position);
        dest.writeString(GSON.toJson(mNewsCommentResponse));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommentActionBean> CREATOR = new Creator<CommentActionBean>() {
        @Override
        public CommentActionBean createFromParcel(Parcel in) {
            return new CommentActionBean(in);
        }

        @Override
        public CommentActionBean[] newArray(int size) {
            return new CommentActionBean[size];
        }
    };

    /**
     * The article wins whenever it is set, even if a media item is set too; with neither set, the
     * result is null.
     */
    public String getId() {
        if (articleDetailResult != null) {
            return articleDetailResult.getId();
        }
        return mediaBean == null ? null : mediaBean.getId();
    }

    /**
     * Uses the same preference as getId, but returns 0 rather than null when neither source is
     * set.
     */
    public int getIsComment() {
        if (articleDetailResult != null) {
            return articleDetailResult.getIsComment();
        }
        return mediaBean == null ? 0 : mediaBean.getIsComment();
    }

    /**
     * Same preference again: the article first, then the media item, otherwise 0.
     */
    public int getIsShield() {
        if (articleDetailResult != null) {
            return articleDetailResult.getIsShield();
        }
        return mediaBean == null ? 0 : mediaBean.getIsShield();
    }

    public ArticleDetailResult getArticleDetailResult() {
        return articleDetailResult;
    }

    public void setArticleDetailResult(ArticleDetailResult articleDetailResult) {
        this.articleDetailResult = articleDetailResult;
    }

    public MediaBean getMediaBean() {
        return mediaBean;
    }

    public void setMediaBean(MediaBean mediaBean) {
        this.mediaBean = mediaBean;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    /**
     * A plain int, separate from the article's own commentCount; the two are not kept in sync
     * here.
     */
    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public CommentBean getCommentBean() {
        return commentBean;
    }

    public void setCommentBean(CommentBean commentBean) {
        this.commentBean = commentBean;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public MNewsCommentResponse getMNewsCommentResponse() {
        return mNewsCommentResponse;
    }

    public void setMNewsCommentResponse(MNewsCommentResponse mNewsCommentResponse) {
        this.mNewsCommentResponse = mNewsCommentResponse;
    }
}
