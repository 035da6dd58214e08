package com.dravator.basic.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The round "+" follow button on a media head: once followed it shows a check and then goes away.
 */
public class CircleFollowButton extends AppCompatTextView {

    public CircleFollowButton(Context context) {
        this(context, null);
    }

    public CircleFollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    /** Back to the "+" (not followed) state. */
    public void reset() {
        setSelected(false);
        setText("+");
    }

    /** Followed: a check, hidden a moment later. */
    public void showFollowed() {
        setSelected(true);
        setText("\u2713");
        postDelayed(() -> setVisibility(GONE), 800);
    }
}
