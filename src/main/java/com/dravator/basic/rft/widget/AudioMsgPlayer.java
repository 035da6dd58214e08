/*
 * A compact audio player built on GSYVideoPlayer's StandardGSYVideoPlayer with its own layout. It
 * swaps the start-button icons, disables widget hiding and per-view visibility changes, and shows
 * elapsed time as m:ss. Each progress update stores the total duration in lastPosition, so on
 * auto-completion the time text shows the full length rather than the last tick. Playback goes
 * through VideoPlayerManager, which is initialised with the application context every time the
 * manager is requested.
 */
package com.dravator.basic.rft.widget;

import app.util.ToastUtils2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;
import com.dravator.basic.rft.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import app.video.VideoPlayerManager;

public class AudioMsgPlayer extends StandardGSYVideoPlayer {

    public AudioMsgPlayer(Context context) {
        super(context);
    }

    public AudioMsgPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // Only the playing state shows ic_play. The error state and every other state show
            // ic_pause, and the error state also shows a toast.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.ic_play);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.ic_pause);
                ToastUtils2.show("播放出错，请重试");
            } else {
                imageView.setImageResource(R.drawable.ic_pause);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_rtf_audio_msg;
    }

    /**
     * Left empty so the base player never hides controls or changes view visibility, and the
     * layout's views stay as inflated.
     */
    @Override
    public void hideAllWidget() {

    }


    @Override
    public void setViewShowState(View view, int visibility) {

    }

    @Override
    public void resetProgressAndTime() {
        mProgressBar.setProgress(0);
        mProgressBar.setSecondaryProgress(0);
        mCurrentTimeTextView.setText(formatTime(0));
    }

    /**
     * Milliseconds are formatted as a time of day in UTC. For example, 125000 gives "2:05", but
     * the pattern has no hours, so 3725000 (1 h 2 min 5 s) also gives "2:05".
     */
    public final String formatTime(long times) {
        //新建一个SimpleDateFormat的对象并定义好转换的格式
        SimpleDateFormat sdf = new SimpleDateFormat("m:ss");
        // 时长按UTC格式化，避免时区偏移影响分钟数
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(times);
    }

    public long lastPosition;

    @Override
    public void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange) {
        // Despite its name, lastPosition holds the total duration, which setStateAndUi shows on
        // completion.
        lastPosition = totalTime;
        // Only primary progress is applied; secProgress and forceChange are ignored.
        if (mProgressBar != null) {
            mProgressBar.setProgress((int) progress);
        }
        // A currentTime of 0 leaves the text unchanged, so the "0:00" from resetProgressAndTime
        // stays until playback advances.
        if (currentTime > 0) {
            mCurrentTimeTextView.setText(formatTime(currentTime));
        }
    }

    @Override
    public void setStateAndUi(int state) {
        // The base class updates its UI first, and the time text is overwritten afterwards so the
        // completion value is what remains.
        super.setStateAndUi(state);
        if(state == CURRENT_STATE_AUTO_COMPLETE){
            if(mCurrentTimeTextView!=null){
                mCurrentTimeTextView.setText(formatTime(lastPosition));
            }
        }
    }

    public TextView getCurrentTimeTextView() {
        return mCurrentTimeTextView;
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        VideoPlayerManager.getInstance().init(getContext().getApplicationContext());
        return VideoPlayerManager.getInstance();
    }
}
