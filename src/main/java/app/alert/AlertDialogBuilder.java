/*
 * Builds a confirm dialog entirely in code from settings collected on AlertDialogBuilderImpl: the
 * builder's chained setters fill public fields, and build or create passes the builder to the
 * dialog's constructor. The constructor sets the window flags, builds the view tree once through
 * createContent, then sizes the window and attaches listeners. Sizes, colours and paddings left at
 * zero or null fall back to defaults inside createContent and text. Button clicks dismiss first
 * and then call the listener, while a system cancel reaches the same onCancel through the cancel
 * listener; the listener is read from the builder at event time, not copied.
 */
package app.alert;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The app's confirm dialog: optional title, a message, a cancel and a confirm button (or only the
 * confirm button), built with AlertDialogBuilderImpl. The listener hears confirm and cancel; a
 * back press or outside tap that closes the dialog counts as cancel. Colours may be given as
 * colour resources or as colour values.
 */
public class AlertDialogBuilder extends Dialog {

    /**
     * Confirm and cancel clicks reach these callbacks after the dialog has been dismissed;
     * onCancel is also called when Android cancels the dialog.
     */
    public interface AlertDialogListener {
        void onConfirm();

        void onCancel();

        void onInput(String text);
    }

    /**
     * Adds no methods; an implementation is accepted wherever an AlertDialogListener is.
     */
    public interface EventListener extends AlertDialogListener {
    }

    /**
     * Views are built from this builder once, in the constructor; later field changes only matter
     * for listener, which the click and cancel handlers read each time they run.
     */
    public final AlertDialogBuilderImpl params;
    /**
     * Each view is null when createContent did not make it: titleView when the title is null or
     * empty, messageView likewise, cancelView in single-button mode.
     */
    public TextView titleView;
    public TextView messageView;
    public TextView cancelView;
    public TextView confirmView;

    public AlertDialogBuilder(AlertDialogBuilderImpl params) {
        super(params.context);
        this.params = params;
        // Must come before setContentView, because Android refuses window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(params.cancelable);
        setCanceledOnTouchOutside(params.canceledOnTouchOutside);
        setContentView(createContent());
        Window window = getWindow();
        if (window != null) {
            // A transparent window lets the rounded white background of the root view show its
            // corners instead of a rectangular frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width is the builder's dp value converted to pixels (280 dp unless changed); height
            // follows the content.
            window.setLayout(dp(params.widthDp), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Covers back presses and outside taps while cancelable; the buttons call dismiss, which
        // does not trigger this listener, so each path calls onCancel once.
        setOnCancelListener(dialog -> {
            if (params.listener != null) {
                params.listener.onCancel();
            }
        });
        // Only set when given, so a null builder field leaves the dialog's default behaviour.
        if (params.onShowListener != null) {
            setOnShowListener(params.onShowListener);
        }
        if (params.onDismissListener != null) {
            setOnDismissListener(params.onDismissListener);
        }
    }

    public void showDialog() {
        show();
    }

    public void display() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    /**
     * Converts dp to pixels with the screen density and truncates: at density 2.75, dp(15) is
     * 41.25 and becomes 41.
     */
    public int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Tells a colour resource id from a colour value: resource ids are positive with a package
     * byte from 0x01 to 0x7f, while opaque colours such as 0xFF007AFF have the top bit set and are
     * negative, so they come back unchanged. Example: 0x7f060021 has package byte 0x7f and is
     * looked up through ContextCompat; zero also comes back as zero.
     */
    public int color(int value) {
        int packageId = value >>> 24;
        return value > 0 && packageId >= 1 && packageId <= 0x7f ? ContextCompat.getColor(getContext(), value) : value;
    }

    /**
     * Stacks, top to bottom: the optional title, the optional message, a 1-pixel separator and a
     * 48 dp button row, all on a white background with 8 dp corners.
     */
    public View createContent() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        if (!TextUtils.isEmpty(params.title)) {
            titleView = text(params.title, params.titleSize, params.titleColor);
            titleView.getPaint().setFakeBoldText(true);
            // Defaults are 15 dp at the sides, 20 dp on top and none below, so the title sits
            // close to the message; builder paddings are used as raw pixels, in left, top, right,
            // bottom order.
            int[] p = params.titlePadding != null ? params.titlePadding : new int[]{dp(15), dp(20), dp(15), 0};
            titleView.setPadding(p[0], p[1], p[2], p[3]);
            root.addView(titleView);
        }
        if (!TextUtils.isEmpty(params.message)) {
            messageView = text(params.message, params.messageSize, params.messageColor);
            // Default message padding is 15 dp at the sides and 20 dp above and below; as with the
            // title, builder values are pixels.
            int[] p = params.messagePadding != null ? params.messagePadding : new int[]{dp(15), dp(20), dp(15), dp(20)};
            messageView.setPadding(p[0], p[1], p[2], p[3]);
            root.addView(messageView);
        }
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        // Height 1 is one pixel, not one dp.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        // In single-button mode neither the cancel button nor its divider exists, and the confirm
        // button's weight lets it fill the row alone.
        if (!params.singleButton) {
            // A null or empty cancelText falls back to the built-in label.
            cancelView = text(TextUtils.isEmpty(params.cancelText) ? "取消" : params.cancelText, params.cancelSize, params.cancelColor);
            cancelView.setOnClickListener(v -> {
                // Dismiss comes first, so a listener that opens another dialog does so after this
                // one is gone.
                dismiss();
                if (params.listener != null) {
                    params.listener.onCancel();
                }
            });
            // Zero width with weight 1 on both buttons splits the row evenly, less the 1-pixel
            // divider.
            buttons.addView(cancelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            View divider = new View(context);
            divider.setBackgroundColor(0xFFE5E5E5);
            buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // An unset confirmColor of zero becomes 0xFF007AFF, which color passes through as a value;
        // the label defaults as for cancel.
        confirmView = text(TextUtils.isEmpty(params.confirmText) ? "确定" : params.confirmText, params.confirmSize,
                params.confirmColor != 0 ? params.confirmColor : 0xFF007AFF);
        confirmView.setOnClickListener(v -> {
            dismiss();
            if (params.listener != null) {
                params.listener.onConfirm();
            }
        });
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return root;
    }

    /**
     * A size of zero or less gives 16 sp, and a colour of zero gives black; any other colour goes
     * through color, so an unset titleSize yields a 16 sp title.
     */
    public TextView text(CharSequence text, int sizeSp, int colorValue) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp > 0 ? sizeSp : 16);
        view.setTextColor(colorValue != 0 ? color(colorValue) : Color.BLACK);
        return view;
    }

    /**
     * The builder. The same setting may go by several names (setConfirmText, setPositiveText,
     * confirmText...), as the screens call it.
     */
    public static class AlertDialogBuilderImpl {
        /**
         * Fields are public and read directly by the dialog; zero sizes and colours and null
         * paddings mean the dialog's defaults.
         */
        public final Context context;
        public String title;
        public String message;
        public String confirmText;
        public String cancelText;
        public int titleSize;
        public int messageSize;
        public int confirmSize;
        public int cancelSize;
        public int titleColor;
        public int messageColor;
        public int confirmColor;
        public int cancelColor;
        public int[] titlePadding;
        public int[] messagePadding;
        public boolean singleButton;
        /**
         * Both true by default, so back presses and outside taps cancel unless turned off.
         */
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        /**
         * In dp; the constructor converts it to pixels.
         */
        public float widthDp = 280;
        public AlertDialogListener listener;
        public DialogInterface.OnShowListener onShowListener;
        public DialogInterface.OnDismissListener onDismissListener;

        public AlertDialogBuilderImpl(Context context) {
            this.context = context;
        }

        /**
         * Resolves a string resource at the time the setter is called, so the int overloads store
         * text, not ids.
         */
        public String string(int resId) {
            return context.getString(resId);
        }

        /**
         * Every setter stores into a field and returns this for chaining; the other names of a
         * setting call through to the one that assigns the field.
         */
        public AlertDialogBuilderImpl setTitle(String title) { this.title = title; return this; }
        public AlertDialogBuilderImpl setTitle(int resId) { return setTitle(string(resId)); }
        public AlertDialogBuilderImpl title(String title) { return setTitle(title); }
        public AlertDialogBuilderImpl setTitleColor(int color) { this.titleColor = color; return this; }
        public AlertDialogBuilderImpl titleTextColor(int color) { return setTitleColor(color); }
        public AlertDialogBuilderImpl setTitleSize(int sp) { this.titleSize = sp; return this; }
        public AlertDialogBuilderImpl titleTextSize(int sp) { return setTitleSize(sp); }
        /**
         * Values are pixels, applied as given to setPadding.
         */
        public AlertDialogBuilderImpl setTitlePadding(int l, int t, int r, int b) { this.titlePadding = new int[]{l, t, r, b}; return this; }

        public AlertDialogBuilderImpl setMessage(String message) { this.message = message; return this; }
        public AlertDialogBuilderImpl setMessage(int resId) { return setMessage(string(resId)); }
        public AlertDialogBuilderImpl message(String message) { return setMessage(message); }
        public AlertDialogBuilderImpl setContent(String message) { return setMessage(message); }
        public AlertDialogBuilderImpl setContent(int resId) { return setMessage(string(resId)); }
        public AlertDialogBuilderImpl content(String message) { return setMessage(message); }
        public AlertDialogBuilderImpl setMessageColor(int color) { this.messageColor = color; return this; }
        public AlertDialogBuilderImpl setContentColor(int color) { return setMessageColor(color); }
        public AlertDialogBuilderImpl contentTextColor(int color) { return setMessageColor(color); }
        public AlertDialogBuilderImpl setContentTextColor(int color) { return setMessageColor(color); }
        public AlertDialogBuilderImpl setMessageSize(int sp) { this.messageSize = sp; return this; }
        public AlertDialogBuilderImpl setMessageTextSize(int sp) { return setMessageSize(sp); }
        public AlertDialogBuilderImpl messageSize(int sp) { return setMessageSize(sp); }
        public AlertDialogBuilderImpl contentTextSize(int sp) { return setMessageSize(sp); }
        public AlertDialogBuilderImpl setMessagePadding(int l, int t, int r, int b) { this.messagePadding = new int[]{l, t, r, b}; return this; }
        /**
         * These padding names all set the message padding; only setTitlePadding sets the title's.
         */
        public AlertDialogBuilderImpl setPadding(int l, int t, int r, int b) { return setMessagePadding(l, t, r, b); }
        public AlertDialogBuilderImpl setContentPadding(int l, int t, int r, int b) { return setMessagePadding(l, t, r, b); }
        public AlertDialogBuilderImpl padding(int l, int t, int r, int b) { return setMessagePadding(l, t, r, b); }
        public AlertDialogBuilderImpl contentPadding(int l, int t, int r, int b) { return setMessagePadding(l, t, r, b); }

        public AlertDialogBuilderImpl setConfirmText(String text) { this.confirmText = text; return this; }
        public AlertDialogBuilderImpl setConfirmText(int resId) { return setConfirmText(string(resId)); }
        public AlertDialogBuilderImpl setPositiveText(String text) { return setConfirmText(text); }
        public AlertDialogBuilderImpl setPositiveText(int resId) { return setConfirmText(string(resId)); }
        public AlertDialogBuilderImpl setPositiveButton(String text) { return setConfirmText(text); }
        public AlertDialogBuilderImpl confirmText(String text) { return setConfirmText(text); }
        public AlertDialogBuilderImpl setPositiveTextSize(int sp) { this.confirmSize = sp; return this; }
        public AlertDialogBuilderImpl confirmTextSize(int sp) { return setPositiveTextSize(sp); }
        public AlertDialogBuilderImpl setConfirmTextSize(int sp) { return setPositiveTextSize(sp); }
        public AlertDialogBuilderImpl setConfirmColor(int color) { this.confirmColor = color; return this; }
        public AlertDialogBuilderImpl setPositiveColor(int color) { return setConfirmColor(color); }
        public AlertDialogBuilderImpl setPositiveTextColor(int color) { return setConfirmColor(color); }
        public AlertDialogBuilderImpl confirmTextColor(int color) { return setConfirmColor(color); }
        public AlertDialogBuilderImpl setConfirmTextColor(int color) { return setConfirmColor(color); }
        /**
         * Sets only the confirm button's colour.
         */
        public AlertDialogBuilderImpl themeColor(int color) { return setConfirmColor(color); }

        public AlertDialogBuilderImpl setCancelText(String text) { this.cancelText = text; return this; }
        public AlertDialogBuilderImpl setCancelText(int resId) { return setCancelText(string(resId)); }
        public AlertDialogBuilderImpl setNegativeText(String text) { return setCancelText(text); }
        public AlertDialogBuilderImpl setNegativeText(int resId) { return setCancelText(string(resId)); }
        public AlertDialogBuilderImpl setNegativeButton(String text) { return setCancelText(text); }
        public AlertDialogBuilderImpl cancelText(String text) { return setCancelText(text); }
        public AlertDialogBuilderImpl setNegativeTextSize(int sp) { this.cancelSize = sp; return this; }
        public AlertDialogBuilderImpl cancelTextSize(int sp) { return setNegativeTextSize(sp); }
        public AlertDialogBuilderImpl setCancelTextSize(int sp) { return setNegativeTextSize(sp); }
        public AlertDialogBuilderImpl setCancelColor(int color) { this.cancelColor = color; return this; }
        public AlertDialogBuilderImpl setNegativeColor(int color) { return setCancelColor(color); }
        public AlertDialogBuilderImpl setNegativeTextColor(int color) { return setCancelColor(color); }
        public AlertDialogBuilderImpl cancelTextColor(int color) { return setCancelColor(color); }
        public AlertDialogBuilderImpl setCancelTextColor(int color) { return setCancelColor(color); }

        public AlertDialogBuilderImpl setSingleButton(boolean single) { this.singleButton = single; return this; }
        public AlertDialogBuilderImpl singleButton(boolean single) { return setSingleButton(single); }
        public AlertDialogBuilderImpl setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
        public AlertDialogBuilderImpl setCanceledOnTouchOutside(boolean cancel) { this.canceledOnTouchOutside = cancel; return this; }
        public AlertDialogBuilderImpl setWidth(float dp) { this.widthDp = dp; return this; }
        public AlertDialogBuilderImpl setOnShowListener(DialogInterface.OnShowListener listener) { this.onShowListener = listener; return this; }
        public AlertDialogBuilderImpl setOnDismissListener(DialogInterface.OnDismissListener listener) { this.onDismissListener = listener; return this; }
        public AlertDialogBuilderImpl setListener(AlertDialogListener listener) { this.listener = listener; return this; }
        public AlertDialogBuilderImpl listener(AlertDialogListener listener) { return setListener(listener); }
        public AlertDialogBuilderImpl setOnDialogClickListener(AlertDialogListener listener) { return setListener(listener); }
        public AlertDialogBuilderImpl setEventListener(AlertDialogListener listener) { return setListener(listener); }

        /**
         * Each call makes a new dialog from the current field values; the builder can be reused.
         */
        public AlertDialogBuilder build() {
            return new AlertDialogBuilder(this);
        }

        public AlertDialogBuilder create() {
            return build();
        }
    }

    /**
     * Adds nothing to AlertDialogBuilderImpl; it is the same builder under another name.
     */
    public static class Builder extends AlertDialogBuilderImpl {
        public Builder(Context context) {
            super(context);
        }
    }
}
