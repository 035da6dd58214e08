package widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Text watcher of one form field: tells the listener the field's new text and which field it is.
 */
public class FieldTextWatcher implements TextWatcher {

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence text, View from);
    }

    private final View field;
    private final OnTextChangedListener listener;

    public FieldTextWatcher(View field, OnTextChangedListener listener) {
        this.field = field;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        listener.onTextChanged(s, field);
    }
}
