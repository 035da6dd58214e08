/*
 * Builds a modal two-button prompt from its own layout and reports the user's choice to one
 * callback, closing itself before calling it.
 */
package app.home.entry;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.dravator.basic.main.R;

/**
 * Second privacy prompt, shown after the first one is declined: agreeing goes on with the full
 * app, declining opens the basic-function mode.
 */
public class PrivacyDialog extends Dialog {

    private PrivacyDialogCallback callback;

    public PrivacyDialog(Context context) {
        super(context, R.style.user_default_dialog);
        // Neither back nor a tap outside closes it, so the only way out is one of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_privacy_second);
        TextView agree = window.findViewById(R.id.btn_ok);
        TextView cancel = window.findViewById(R.id.tv_cancel);
        agree.setOnClickListener(v -> {
            // The dialog is dismissed first, so it is already gone when the callback opens the
            // next screen; with no callback set, a tap only closes it.
            dismiss();
            if (callback != null) callback.onAgree();
        });
        cancel.setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.onCancel();
        });
    }

    public void setCallback(PrivacyDialogCallback callback) {
        this.callback = callback;
    }

    public interface PrivacyDialogCallback {
        void onAgree();

        void onCancel();
    }
}
