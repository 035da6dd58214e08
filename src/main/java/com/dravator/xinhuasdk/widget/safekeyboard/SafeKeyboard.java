/*
 * A SafeKeyboard is made through Builder, whose settings are copied into final fields. The
 * constructor and updateEditText stop the bound field from opening the system keyboard on focus.
 * showKeyboard binds a field, dismisses any earlier popup, builds a fresh key grid and shows it in
 * a PopupWindow at the bottom of the window. Each key press edits the currently bound field's text
 * at its selection.
 */
package com.dravator.xinhuasdk.widget.safekeyboard;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The on-screen keyboard for password fields: a key pad at the bottom of the window that types into
 * the bound EditText instead of the system keyboard (digits, optionally shuffled, and letters), with
 * delete and done keys.
 */
public class SafeKeyboard {

    public final Activity activity;
    public final boolean shuffleKeys;
    public final boolean showPreview;
    public final int keyMode;
    public final int style;
    /**
     * Replaced by updateEditText; press always types into whichever field is current.
     */
    public EditText editText;
    public int inputType;
    /**
     * Null until the first showKeyboard; each show creates a new one.
     */
    public PopupWindow popup;

    private SafeKeyboard(Builder builder) {
        activity = builder.activity;
        shuffleKeys = builder.shuffleKeys;
        showPreview = builder.showPreview;
        keyMode = builder.keyMode;
        style = builder.style;
        editText = builder.editText;
        if (editText != null) {
            // Focusing the field will no longer bring up the system keyboard.
            editText.setShowSoftInputOnFocus(false);
        }
    }

    public static Builder builder(Activity activity) {
        return new Builder(activity);
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /** Binds the field and shows the key pad under the window. */
    public void showKeyboard(EditText editText) {
        updateEditText(editText);
        // The old popup is dismissed before a new one is made, so only one pad is ever showing.
        hideKeyboard();
        // Full window width; the height wraps the grid.
        popup = new PopupWindow(keyPad(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /** Types into another field from now on. */
    public void updateEditText(EditText editText) {
        this.editText = editText;
        editText.setShowSoftInputOnFocus(false);
        editText.requestFocus();
    }

    public void hideKeyboard() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    private GridLayout keyPad() {
        // Digits are collected on their own so shuffling reorders only them; the letters keep
        // alphabetical order.
        List<String> digits = new ArrayList<>();
        for (char c = '0'; c <= '9'; c++) {
            digits.add(String.valueOf(c));
        }
        if (shuffleKeys) {
            Collections.shuffle(digits);
        }
        // There are 10 digits, 26 letters and 2 action keys, 38 keys in all. With 10 columns that
        // makes four rows, the last one holding 8 keys.
        List<String> keys = new ArrayList<>(digits);
        for (char c = 'a'; c <= 'z'; c++) {
            keys.add(String.valueOf(c));
        }
        keys.add("⌫");
        keys.add("完成");
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(10);
        grid.setBackgroundColor(Color.parseColor("#DDDDDD"));
        for (String key : keys) {
            Button button = new Button(activity);
            button.setText(key);
            button.setAllCaps(false);
            // Each listener captures its key label, and press recognises the delete and done keys
            // by that label.
            button.setOnClickListener(v -> press(key));
            grid.addView(button);
        }
        return grid;
    }

    private void press(String key) {
        // Done is handled before the null check, so the pad closes even when no field is bound.
        if ("完成".equals(key)) {
            hideKeyboard();
            return;
        }
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        // A selection of -1 (no cursor) is clamped to 0, and end is kept no smaller than start.
        int start = Math.max(0, editText.getSelectionStart());
        int end = Math.max(start, editText.getSelectionEnd());
        if ("⌫".equals(key)) {
            // Example: "abc" with the caret at 3 deletes (2, 3), leaving "ab". A selection from 1
            // to 3 deletes "bc" instead.
            if (end > start) {
                text.delete(start, end);
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else {
            // Typed text replaces any selected range, or is inserted at the caret.
            text.replace(start, end, key);
        }
    }

    /**
     * Fields are public and set by chained setters; build only copies them.
     */
    public static class Builder {
        public final Activity activity;
        public boolean shuffleKeys;
        public boolean showPreview;
        public EditText editText;
        public int keyMode;
        public int style;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setShuffleKeys(boolean shuffleKeys) {
            this.shuffleKeys = shuffleKeys;
            return this;
        }

        public Builder setShowPreview(boolean showPreview) {
            this.showPreview = showPreview;
            return this;
        }

        public Builder setEditText(EditText editText) {
            this.editText = editText;
            return this;
        }

        public Builder setKeyMode(int keyMode) {
            this.keyMode = keyMode;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public SafeKeyboard build() {
            return new SafeKeyboard(this);
        }
    }
}
