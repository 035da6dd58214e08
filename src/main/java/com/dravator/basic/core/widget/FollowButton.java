package com.dravator.basic.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dravator.basic.core.R;

/**
 * The follow button of a media header: "+ 关注" until followed, then "已关注" (selected state).
 */
public class FollowButton extends AppCompatTextView {

    public FollowButton(Context context) {
        this(context, null);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFollowed(false);
    }

    public void setFollowed(boolean followed) {
        setSelected(followed);
        setText(followed ? R.string.follow_button_followed : R.string.follow_button_follow);
    }
}
