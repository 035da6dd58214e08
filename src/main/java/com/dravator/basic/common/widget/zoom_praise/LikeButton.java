/*
 * Praise toggle drawn as a text view with an icon above its text. The liked flag chooses the top
 * drawable and the selected state. A click flips the flag and then calls liked or unLiked;
 * setLiked alone never calls the listener.
 */
package com.dravator.basic.common.widget.zoom_praise;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The praise button: an icon over its count. A click turns it liked / not liked and tells the listener.
 */
public class LikeButton extends AppCompatTextView {

    public interface OnLikeListener {
        void liked(LikeButton likeButton);

        void unLiked(LikeButton likeButton);
    }

    private OnLikeListener onLikeListener;
    private boolean liked;
    private int likeDrawableRes = android.R.drawable.btn_star_big_on;
    private int unlikeDrawableRes = android.R.drawable.btn_star_big_off;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        showIcon();
        // The flag flips before the listener runs, so the branch below reads the new state when
        // choosing the callback.
        setOnClickListener(v -> {
            setLiked(!liked);
            if (onLikeListener != null) {
                if (liked) {
                    onLikeListener.liked(this);
                } else {
                    onLikeListener.unLiked(this);
                }
            }
        });
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        showIcon();
    }

    public void setLikeDrawableRes(int res) {
        likeDrawableRes = res;
        showIcon();
    }

    public void setUnlikeDrawableRes(int res) {
        unlikeDrawableRes = res;
        showIcon();
    }

    /**
     * Every setter ends here, so the icon and selected state match the current flag and drawable
     * ids; the zeros leave the other sides empty.
     */
    private void showIcon() {
        setSelected(liked);
        setCompoundDrawablesWithIntrinsicBounds(0, liked ? likeDrawableRes : unlikeDrawableRes, 0, 0);
    }
}
