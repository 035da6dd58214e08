package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The base of the app's layout players: keeps the content it plays (id, title) and offers the back
 * and share actions that a player page fills in.
 */
public abstract class BaseVideoPlayer extends StandardGSYVideoPlayer {

    protected String contentId;
    protected String contentTitle;
    protected boolean detailed;

    public BaseVideoPlayer(Context context) {
        super(context);
    }

    public BaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    /** Whether the player plays on a detail page (rather than in a list). */
    public void setDetailed(boolean detailed) {
        this.detailed = detailed;
    }

    /** The player's back action. */
    public void onBackAction() {
    }

    /** The player's share action. */
    public void onShareAction() {
    }
}
