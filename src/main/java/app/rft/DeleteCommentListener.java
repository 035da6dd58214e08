/*
 * Listener for the delete-confirm dialog: it holds one comment and its list row and asks the
 * comment fragment's presenter to delete it.
 */
package app.rft;

import com.dravator.basic.dao.model.response.rtf.RftProgramCommentBean;

import app.alert.AlertDialogBuilder;

public class DeleteCommentListener implements AlertDialogBuilder.AlertDialogListener {
    public final RftProgramCommentFragment fragment;
    public final RftProgramCommentBean bean;
    public final int position;

    public DeleteCommentListener(RftProgramCommentFragment fragment,
                                 RftProgramCommentBean bean,
                                 int position) {
        this.fragment = fragment;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        // The presenter is read from the fragment when the user confirms, so it must be set by
        // then; the id goes as a string with the row position.
        fragment.presenter
                .deleteVodProgramComment(String.valueOf(bean.getId()), position);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onInput(String input) {
    }
}
