/*
 * Confirm-dialog listener: on confirm it runs ShareHelper.shareItemAt with the position, activity,
 * content and poster flag captured when onShareItemClick built the dialog. Input and cancel do
 * nothing here, so cancelling starts no share.
 */
package app.util2;

import android.app.Activity;

import com.dravator.basic.dao.model.others.ShareInfo;

import app.alert.AlertDialogBuilder;

public class ShareOptionListener implements AlertDialogBuilder.AlertDialogListener {
    private final Activity activity;
    private final ShareInfo info;
    private final boolean posterMode;
    private final int index;
    private final ShareHelper shareHelper;

    public ShareOptionListener(ShareHelper shareHelper, int index, Activity context, ShareInfo shareInfo, boolean isPoster) {
        this.shareHelper = shareHelper;
        this.index=index;
        this.activity = context;
        this.info = shareInfo;
        this.posterMode = isPoster;
    }

    @Override
    public void onConfirm() {
        shareHelper.shareItemAt(index, activity, info, posterMode);
    }

    @Override
    public void onInput(String input) {

    }

    @Override
    public void onCancel() {

    }
}
