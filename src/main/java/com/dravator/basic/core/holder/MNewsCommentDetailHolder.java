package com.dravator.basic.core.holder;

import app.news.adapter.CommentAdapter;

/**
 * The media comment at the top of its reply page: the same row as in the comment list (head, name,
 * time, praise, text).
 */
public class MNewsCommentDetailHolder extends MNewsCommentHolder {
    public MNewsCommentDetailHolder(CommentAdapter adapter) {
        super(adapter);
    }
}
