/*
 * Turns the video advert's backdrop black once the player reports that the first video frame is
 * rendering, and returns true only for that event, so other info codes stay unhandled.
 */
package com.dravator.basic.main.guide;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.widget.RelativeLayout;

public class VideoInfoListener implements MediaPlayer.OnInfoListener {
    private final SplashActivity activity;
    private final RelativeLayout mLayout;

    VideoInfoListener(SplashActivity activity, RelativeLayout mLayout) {
        this.activity = activity;
        this.mLayout = mLayout;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        boolean hasHandler = false;
        switch (i) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                //视频其实真正开始播放了
                hasHandler = true;
                mLayout.setBackgroundColor(Color.BLACK);
                break;
        }
        return hasHandler;
    }
}
