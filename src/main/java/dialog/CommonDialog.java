/*
 * Builds a plain white dialog from a Builder: a message TextView above a centred confirm TextView
 * in a vertical LinearLayout. build wires the listener so a confirm tap reports onConfirm, while
 * any other dismissal reports onCancel through the dismiss listener. A shared flag keeps both from
 * firing for one close.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A notice dialog with a message and one confirm button; the listener hears the confirm, and a
 * cancel when the dialog is dismissed another way.
 */
public class CommonDialog extends Dialog {

    /**
     * Of these callbacks, build calls only onConfirm and onCancel.
     */
    public interface OnDialogListener {
        void onCancel();

        void onConfirm();

        void onTextChanged(String msg);
    }

    public CommonDialog(Activity activity) {
        super(activity);
    }

    public static class Builder {
        public final Activity activity;
        public boolean cancelable = true;
        /**
         * Message padding in pixels, ordered left, top, right, bottom; all zero unless setPadding
         * is called.
         */
        public int[] padding = new int[4];
        public int positiveText = android.R.string.ok;
        /**
         * Colour resource id; 0 keeps the TextView's default colour, as does messageColor.
         */
        public int positiveColor;
        /**
         * Sizes go to setTextSize and so are in sp.
         */
        public int positiveTextSize = 16;
        public String message;
        public int messageColor;
        public int messageSize = 16;
        public OnDialogListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPadding(int left, int top, int right, int bottom) {
            padding = new int[]{left, top, right, bottom};
            return this;
        }

        public Builder setPositiveText(int resId) {
            positiveText = resId;
            return this;
        }

        public Builder setPositiveColor(int colorRes) {
            positiveColor = colorRes;
            return this;
        }

        public Builder setPositiveTextSize(int sp) {
            positiveTextSize = sp;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageColor(int colorRes) {
            messageColor = colorRes;
            return this;
        }

        public Builder setMessageSize(int sp) {
            messageSize = sp;
            return this;
        }

        public Builder setListener(OnDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog and new views from the builder's current values. The
         * listener field is read when a callback fires, not when build runs.
         */
        public CommonDialog build() {
            CommonDialog dialog = new CommonDialog(activity);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            TextView messageView = new TextView(activity);
            messageView.setText(message);
            messageView.setTextSize(messageSize);
            messageView.setPadding(padding[0], padding[1], padding[2], padding[3]);
            if (messageColor != 0) {
                messageView.setTextColor(ContextCompat.getColor(activity, messageColor));
            }
            TextView confirm = new TextView(activity);
            confirm.setText(positiveText);
            confirm.setTextSize(positiveTextSize);
            confirm.setGravity(Gravity.CENTER);
            // The button uses half of the message's top and bottom padding, e.g. a top padding of
            // 40 gives 20.
            confirm.setPadding(0, padding[1] / 2, 0, padding[3] / 2);
            if (positiveColor != 0) {
                confirm.setTextColor(ContextCompat.getColor(activity, positiveColor));
            }
            // One-element array so the lambdas can change it; it records that this close came from
            // the confirm tap.
            final boolean[] confirmed = {false};
            confirm.setOnClickListener(v -> {
                // Set before dismiss so the dismiss listener, whenever it runs, sees the confirm
                // and skips onCancel.
                confirmed[0] = true;
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            });
            dialog.setOnDismissListener(d -> {
                if (!confirmed[0] && listener != null) {
                    listener.onCancel();
                }
            });
            layout.addView(messageView);
            layout.addView(confirm);
            dialog.setContentView(layout);
            // When false, back press and outside touches do not close the dialog, so onCancel only
            // happens if code dismisses it.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
