/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java / io.github.carguo:gsyvideoplayer-java, not
 * served by Maven Central or any registry here: checked, neither group has versions): only the members the
 * app calls. No video is decoded; the player keeps its state (url, tag, position, playing, full screen) and
 * logs what it was asked to do.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.util.Map;

/**
 * A video view: the url to play, its list tag and position, and whether it plays.
 */
public class GSYVideoView extends FrameLayout {

    protected String mUrl;
    protected String mTitle;
    protected String mPlayTag = "";
    protected int mPlayPosition = -1;
    protected boolean mPlaying;
    protected boolean mLooping;
    protected long mStartedAt;
    protected VideoAllCallBack mVideoAllCallBack;

    public GSYVideoView(Context context) {
        super(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mUrl = url;
        mTitle = title;
        return true;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUpLazy(url, cacheWithPlay, null, null, title);
    }

    public void startPlayLogic() {
        Log.i("GSYVideoView", "play " + mUrl + " tag=" + mPlayTag + " position=" + mPlayPosition);
        GSYVideoManager.instance().setCurrent(this);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
        mPlaying = true;
        mStartedAt = SystemClock.elapsedRealtime();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    public void onVideoPause() {
        if (mPlaying) {
            Log.i("GSYVideoView", "pause " + mUrl);
        }
        mPlaying = false;
    }

    public void release() {
        if (mPlaying) {
            Log.i("GSYVideoView", "stop " + mUrl);
        }
        mPlaying = false;
    }

    /** GSY's state numbers: 2 while playing, 0 (normal) otherwise; a stand-in never errors (7). */
    public int getCurrentState() {
        return mPlaying ? 2 : 0;
    }

    public boolean isInPlayingState() {
        return mPlaying;
    }

    public long getCurrentPositionWhenPlaying() {
        return mPlaying ? SystemClock.elapsedRealtime() - mStartedAt : 0;
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    public void setShowPauseCover(boolean showPauseCover) {
    }

    public String getUrl() {
        return mUrl;
    }
}
