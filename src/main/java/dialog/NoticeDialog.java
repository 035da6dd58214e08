/*
 * Builds a rounded white dialog from Builder settings: an optional title, a message, and a row of
 * two equal-width buttons with cancel on the left and confirm on the right. Colours come from
 * resource ids when given, except the message colour, which is a colour value. Each button
 * dismisses the dialog, then calls its listener method. A close by back press or outside touch
 * calls neither.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A notice with a title, a message and confirm/cancel buttons, built from a Builder.
 */
public class NoticeDialog extends Dialog {

    /**
     * build calls only onConfirm and onCancel.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();

        void onExtra(String content);
    }

    public NoticeDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private int titleSize = 18;
        /**
         * Colour resource id; 0 means black. confirmTextColorRes works the same way.
         */
        private int titleColorRes;
        /**
         * Margins in dp, ordered left, top, right, bottom, and converted to pixels when views are
         * built.
         */
        private final int[] titleMargins = new int[4];
        private String message;
        private int messageSize = 14;
        /**
         * Unlike the title and confirm colours, this is an ARGB colour value, not a resource id.
         */
        private int messageColor = Color.GRAY;
        private final int[] messageMargins = new int[4];
        private String confirmText;
        private int confirmTextSize = 15;
        private int confirmTextColorRes;
        private String cancelText;
        private int cancelTextSize = 15;
        /**
         * In dp; 0 gives square corners.
         */
        private float cornerRadius;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) { this.title = title; return this; }

        public Builder setTitleSize(int size) { this.titleSize = size; return this; }

        public Builder setTitleColor(int colorRes) { this.titleColorRes = colorRes; return this; }

        /**
         * Copies into the existing array, so the values carry over to any later build call.
         */
        public Builder setTitleMargins(int l, int t, int r, int b) { set(titleMargins, l, t, r, b); return this; }

        public Builder setMessage(String message) { this.message = message; return this; }

        public Builder setMessageTextSize(int size) { this.messageSize = size; return this; }

        public Builder setMessageColor(int color) { this.messageColor = color; return this; }

        public Builder setMessageMargins(int l, int t, int r, int b) { set(messageMargins, l, t, r, b); return this; }

        public Builder setConfirmText(String text) { this.confirmText = text; return this; }

        public Builder setConfirmTextSize(int size) { this.confirmTextSize = size; return this; }

        public Builder setConfirmTextColor(int colorRes) { this.confirmTextColorRes = colorRes; return this; }

        public Builder setCancelText(String text) { this.cancelText = text; return this; }

        public Builder setCancelTextSize(int size) { this.cancelTextSize = size; return this; }

        public Builder setCornerRadius(float radius) { this.cornerRadius = radius; return this; }

        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public Builder setCanceledOnTouchOutside(boolean value) { this.canceledOnTouchOutside = value; return this; }

        public Builder setListener(Listener listener) { this.listener = listener; return this; }

        private static void set(int[] m, int l, int t, int r, int b) {
            m[0] = l; m[1] = t; m[2] = r; m[3] = b;
        }

        /**
         * Converts dp to pixels with the display density and truncates, e.g. 12dp at density 2.75
         * gives 33.
         */
        private int dp(float v) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
        }

        /**
         * Adds a centred, full-width text row to parent with the given dp margins, and returns it.
         */
        private TextView text(String value, int sizeSp, int color, int[] margins, LinearLayout parent) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextSize(sizeSp);
            view.setTextColor(color);
            view.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(dp(margins[0]), dp(margins[1]), dp(margins[2]), dp(margins[3]));
            parent.addView(view, lp);
            return view;
        }

        public NoticeDialog build() {
            NoticeDialog dialog = new NoticeDialog(context);
            // Must come before setContentView, since a window feature cannot be requested once
            // content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(cornerRadius));
            root.setBackground(bg);
            int titleColor = titleColorRes != 0 ? ContextCompat.getColor(context, titleColorRes) : Color.BLACK;
            // An empty or null title adds no view, so the message sits at the top with only its
            // own margins.
            if (!TextUtils.isEmpty(title)) {
                text(title, titleSize, titleColor, titleMargins, root);
            }
            // The message row is always added, even when the message is null.
            text(message, messageSize, messageColor, messageMargins, root);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            int confirmColor = confirmTextColorRes != 0 ? ContextCompat.getColor(context, confirmTextColorRes) : Color.BLACK;
            // Empty texts fall back to 取消 and 确定; cancel is always grey whatever is set.
            TextView cancel = button(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, cancelTextSize, Color.GRAY, buttons);
            TextView confirm = button(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, confirmTextSize, confirmColor, buttons);
            // The dialog closes first and the listener runs after; with no listener a tap only
            // closes.
            cancel.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) listener.onCancel();
            });
            confirm.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) listener.onConfirm();
            });
            dialog.setContentView(root);
            if (dialog.getWindow() != null) {
                // A transparent window background lets only the rounded GradientDrawable show, so
                // its corners are not covered by the window's default background.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

        private TextView button(String value, int sizeSp, int color, LinearLayout parent) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextSize(sizeSp);
            view.setTextColor(color);
            view.setGravity(Gravity.CENTER);
            // Zero width with weight 1 makes both buttons split the row evenly.
            parent.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            return view;
        }
    }
}
