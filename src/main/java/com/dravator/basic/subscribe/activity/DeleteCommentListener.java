/*
 * Connects the delete-confirmation dialog to the comment detail screen. On confirm it asks that
 * screen's presenter to delete the comment it was built with, by id and level. Cancel and text
 * input do nothing.
 */
package com.dravator.basic.subscribe.activity;

import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;

import app.alert.AlertDialogBuilder;

import presenter.CommentPresenter;

public class DeleteCommentListener implements AlertDialogBuilder.AlertDialogListener {

    public final MCommentsDetailActivity activity;
    /**
     * The comment to delete. Its id and level are read only when the user confirms.
     */
    public final MNewsCommentResponse response;

    public DeleteCommentListener(MCommentsDetailActivity activity, final MNewsCommentResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onConfirm() {
        CommentPresenter cp = MCommentsDetailActivity.getPresenter(activity);
        cp.deleteComment(response.getId(), response.getLevel());
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onInput(String text) {

    }
}
