/*
 * Holds a comment and the comments screen it came from, and when the user confirms the delete
 * prompt, asks that screen's presenter to delete the comment by its id and level; cancel and text
 * input do nothing.
 */
package com.dravator.basic.subscribe.activity;

import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;

import app.alert.AlertDialogBuilder;

public class DeleteCommentCallback implements AlertDialogBuilder.AlertDialogListener {
    private final MCommentsActivity activity;
    private final MNewsCommentResponse response;

    public DeleteCommentCallback(MCommentsActivity activity, MNewsCommentResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onConfirm() {
        MCommentsActivity.getPresenter(activity).deleteComment(response.getId(), response.getLevel());
    }

    @Override
    public void onCancel() {}

    @Override
    public void onInput(String text) {}
}
