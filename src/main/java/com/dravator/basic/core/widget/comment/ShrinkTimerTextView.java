/*
 * Adds the time given to setTime after the text built by ShrinkTextView, so the bold head stays in
 * place. setTime only stores the value; it appears when setCloseText, setExpandText or a toggle
 * next calls build.
 */
package com.dravator.basic.core.widget.comment;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

/**
 * A ShrinkTextView for replies: the reply's time follows the text, smaller and grey.
 */
public class ShrinkTimerTextView extends ShrinkTextView {

    private String time;

    public ShrinkTimerTextView(Context context) {
        super(context);
    }

    public ShrinkTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    protected CharSequence build(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(super.build(text));
        // With a null or empty time nothing is appended.
        if (!TextUtils.isEmpty(time)) {
            int start = builder.length();
            // Example: text "ok" and time "5m" give "ok  5m"; the spans start at index 2 and cover
            // the two spaces and the time, at 0.8 size in grey.
            builder.append("  ").append(time);
            builder.setSpan(new RelativeSizeSpan(0.8f), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
