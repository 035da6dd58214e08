package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Play/pause button of an audio bar: shows "pause" while something plays and "play" otherwise.
 */
public class XYPlayButton extends AppCompatImageView {

    public XYPlayButton(Context context) {
        this(context, null);
    }

    public XYPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        showPaused();
    }

    /** 1 while it shows "pause" (something plays), 0 otherwise. */
    private int status;

    public void setPlaying() {
        showPlaying();
    }

    public void setPaused() {
        showPaused();
    }

    public int getStatus() {
        return status;
    }

    public void showPlaying() {
        status = 1;
        setImageResource(android.R.drawable.ic_media_pause);
        setContentDescription("暂停");
    }

    public void showPaused() {
        status = 0;
        setImageResource(android.R.drawable.ic_media_play);
        setContentDescription("播放");
    }
}
