/*
 * Builds the listener for the delete-comment confirm dialog. Confirming passes this comment's id,
 * with true, to the presenter of the given NewsCommentsActivity. Cancelling or entering text does
 * nothing.
 */
package com.dravator.basic.news.detail;

import app.alert.AlertDialogBuilder;

import com.dravator.basic.dao.model.response.news.CommentBean;

public class DeleteCommentListener implements AlertDialogBuilder.AlertDialogListener {
    private final NewsCommentsActivity activity;
    private final CommentBean bean;

    public DeleteCommentListener(NewsCommentsActivity activity, CommentBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onConfirm() {
        // The presenter is read through the activity's static accessor. The activity creates it in
        // initData2 before any early return, so it exists once that method has run.
        NewsCommentsActivity.getPresenter(activity).deleteComment(bean.getId(), true);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onInput(String text) {

    }
}
