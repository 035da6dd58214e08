/*
 * Runs TextView's built-in marquee only between startMarquee and stopMarquee, ellipsizing the end
 * otherwise.
 */
package com.dravator.basic.core.widget.marquee;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line text that scrolls sideways (marquee) between startMarquee and stopMarquee.
 */
public class Marquee3TextView extends AppCompatTextView {

    private boolean marquee;

    public Marquee3TextView(Context context) {
        this(context, null);
    }

    public Marquee3TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void startMarquee() {
        marquee = true;
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSelected(true);
    }

    public void stopMarquee() {
        marquee = false;
        setSelected(false);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * TextView runs its marquee only for a focused or selected view. Reporting focus from the flag
     * keeps the text scrolling without real focus.
     */
    @Override
    public boolean isFocused() {
        return marquee;
    }
}
