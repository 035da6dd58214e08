/*
 * Handles the buttons of the delete-confirmation alert that
 * NewsCommentDetailActivity.showDeleteDialog builds. Cancel and text input do nothing. Confirm
 * asks that activity's presenter to delete the given comment by id, passing whether it is the
 * page's top comment.
 */
package com.dravator.basic.news.detail;

import com.dravator.basic.dao.model.response.news.CommentBean;

import app.alert.AlertDialogBuilder;

public class DeleteDialogCallback implements AlertDialogBuilder.AlertDialogListener {
    private final CommentBean bean;
    private final NewsCommentDetailActivity activity;
    private final boolean firstComment;

    public DeleteDialogCallback(NewsCommentDetailActivity activity, CommentBean commentBean, boolean firstComment) {
        this.activity = activity;
        this.bean = commentBean;
        this.firstComment = firstComment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onInput(String text) {
    }

    @Override
    public void onConfirm() {
        NewsCommentDetailActivity.getPresenter(this.activity).deleteComment(this.bean.getId(), this.firstComment);
    }
}
