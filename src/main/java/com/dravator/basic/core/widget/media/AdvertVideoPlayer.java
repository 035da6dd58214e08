package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import app.video.VideoPlayerManager;

/**
 * The video of an advert in the list: a list player whose play button can sit at the centre (0),
 * the bottom left (1) or the bottom right (2).
 */
public class AdvertVideoPlayer extends XYVideoPlayer {

    public AdvertVideoPlayer(Context context) {
        super(context);
    }

    public AdvertVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The manager of this advert's own playback (an item detail's advert plays beside its video). */
    private VideoPlayerManager videoManager;
    /** Whether losing the audio focus leaves the advert playing. */
    public boolean ignoreAudioLoss;

    public void setVideoManager(VideoPlayerManager manager) {
        videoManager = manager;
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        return videoManager != null ? videoManager : super.getGSYVideoManager();
    }

    public void setIgnoreAudioLoss(boolean ignoreAudioLoss) {
        this.ignoreAudioLoss = ignoreAudioLoss;
    }
}
