package app.util2;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The action sheet of a paipai post that may only be deleted: one "删除" choice, whose confirm
 * callback asks again before anything is deleted.
 */
public class ConfirmDialog {

    private final Activity activity;
    private AlertDialog dialog;
    private Runnable onConfirm;

    public ConfirmDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        dialog = new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{"删除"}, (d, which) -> {
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void setOnConfirm(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
