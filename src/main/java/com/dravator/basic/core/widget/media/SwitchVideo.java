package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Video player of a fly card; the same player view moves to the video detail screen and back.
 */
public class SwitchVideo extends StandardGSYVideoPlayer {

    public SwitchVideo(Context context) {
        super(context);
    }

    public SwitchVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void releasePlayer() {
        release();
    }
}
