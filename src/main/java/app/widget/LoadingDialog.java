package app.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one blocking "please wait" dialog of the app: show() replaces any dialog still showing,
 * dismiss() closes it (and does nothing when none shows).
 */
public class LoadingDialog {

    private static ProgressDialog dialog;

    public static void show(Context context, CharSequence message) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    /** As show(context, message), but the user may cancel it when cancelable; onCancel hears that. */
    public static void show(Context context, CharSequence message, boolean cancelable,
                            android.content.DialogInterface.OnCancelListener onCancel) {
        show(context, message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(onCancel);
    }

    public static void showLoading(Context context, CharSequence message) {
        show(context, message);
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public static void dismissLoading() {
        dismiss();
    }
}
