package com.dravator.basic.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The round "+" follow button on a media head: once followed it shows a check and then goes away.
 */
public class CircleFollowButton extends AppCompatTextView {

    /**
     * The hide goes through a handler of its own: a list may detach the button before reset() calls
     * the hide off, and a detached view cannot take back what it posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hide = () -> setVisibility(GONE);

    public CircleFollowButton(Context context) {
        this(context, null);
    }

    public CircleFollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    /** Back to the "+" (not followed) state, shown again; a pending hide is called off. */
    public void reset() {
        handler.removeCallbacks(hide);
        setSelected(false);
        setText("+");
        setVisibility(VISIBLE);
    }

    /** Followed: a check, hidden a moment later. */
    public void showFollowed() {
        setSelected(true);
        setText("\u2713");
        handler.postDelayed(hide, 800);
    }
}
