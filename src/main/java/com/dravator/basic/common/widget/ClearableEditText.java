/*
 * The widget listens to its own text and focus changes, and each change calls updateClearButton,
 * which sets or removes clearDrawable as the end drawable and keeps the other three. A touch
 * counts as a clear only when an end drawable is showing and the finger lifts inside its strip at
 * the right edge; the text is then emptied and the listener told.
 */
package com.dravator.basic.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input field with a clear button at its end: the button shows while the field has focus and
 * text, and a tap on it empties the field.
 */
public class ClearableEditText extends AppCompatEditText implements TextWatcher {

    public Drawable clearDrawable;

    /** Told when the clear button empties the text. */
    public interface OnEditTextClearListener {
        void onClear();
    }

    private OnEditTextClearListener clearListener;

    public void setOnEditTextClearListener(OnEditTextClearListener listener) {
        clearListener = listener;
    }

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        if (clearDrawable != null) {
            // Drawn at half its intrinsic size, and onTouchEvent measures the tappable strip with
            // these bounds.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth() / 2, clearDrawable.getIntrinsicHeight() / 2);
        }
        addTextChangedListener(this);
        // Views hold one focus listener, so a later setOnFocusChangeListener call would stop the
        // button from following focus.
        setOnFocusChangeListener((v, hasFocus) -> updateClearButton());
        updateClearButton();
    }

    public void updateClearButton() {
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        // Only the lift counts: on a 300px-wide view with 16px end padding and a 24px drawable,
        // any x above 260 clears.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingEnd() - end.getBounds().width()) {
            // This fires afterTextChanged, which removes the button now that the text is empty.
            setText("");
            if (clearListener != null) {
                clearListener.onClear();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClearButton();
    }
}
