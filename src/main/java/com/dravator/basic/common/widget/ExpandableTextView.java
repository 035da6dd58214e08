package com.dravator.basic.common.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text shown shortened (its first COLLAPSED_LENGTH characters and "展开") until tapped, then in
 * full with "收起"; the two hints take their own colours. A short text shows in full, without hint.
 */
public class ExpandableTextView extends AppCompatTextView {

    public static final int COLLAPSED_LENGTH = 60;

    private CharSequence fullText = "";
    private boolean expanded;
    private int toExpandHintColor = 0xFF3F7FE0;
    private int toShrinkHintColor = 0xFF3F7FE0;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            expanded = !expanded;
            show();
        });
    }

    public void setToExpandHintColor(int color) {
        toExpandHintColor = color;
    }

    public void setToShrinkHintColor(int color) {
        toShrinkHintColor = color;
    }

    /** Sets the full text; it shows shortened until tapped. */
    public void setText(String text) {
        fullText = text == null ? "" : text;
        expanded = false;
        show();
    }

    public CharSequence getFullText() {
        return fullText;
    }

    private void show() {
        if (fullText.length() <= COLLAPSED_LENGTH) {
            super.setText(fullText, BufferType.NORMAL);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(expanded ? fullText : fullText.subSequence(0, COLLAPSED_LENGTH) + "…");
        int start = text.length();
        text.append(expanded ? " 收起" : " 展开");
        text.setSpan(new ForegroundColorSpan(expanded ? toShrinkHintColor : toExpandHintColor), start, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(text, BufferType.SPANNABLE);
    }
}
