/*
 * Confirmation listener bound to one comment: confirming asks the owning CommentDialog's presenter
 * to delete it by id and level, while cancel and input are ignored.
 */
package comment.ui;

import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;

import app.alert.AlertDialogBuilder;

public class DeleteCommentCallback implements AlertDialogBuilder.AlertDialogListener {

    public final CommentDialog commentDialog;
    public final MNewsCommentResponse response;

    public DeleteCommentCallback(CommentDialog commentDialog, MNewsCommentResponse response) {
        this.commentDialog = commentDialog;
        this.response = response;
    }
    @Override
    public void onConfirm() {
        // The presenter is released in CommentDialog.onDestroyView, so this relies on the view
        // still existing.
        commentDialog.commentPresenter.deleteComment(response.getId(), response.getLevel());
    }

    @Override
    public void onCancel() { }

    @Override
    public void onInput(String content) { }
}
