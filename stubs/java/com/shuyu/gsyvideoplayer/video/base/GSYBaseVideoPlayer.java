/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java / io.github.carguo:gsyvideoplayer-java, not
 * served by Maven Central or any registry here: checked, neither group has versions): only the members the
 * app calls. Playback is done by android.media.MediaPlayer (GSYVideoManager), shown on a TextureView.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * A player that can go full screen: a new player of the same class over the activity's content takes
 * the playing video; back from full screen the first player takes it again.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {

    private GSYBaseVideoPlayer mFullPlayer;
    private GSYBaseVideoPlayer mSmallPlayer;
    private boolean mAutoFullWithSize;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        if (v == mFullscreenButton && !mIfCurrentIsFullscreen) {
            startWindowFullscreen(getContext(), false, true);
        } else if ((v == mFullscreenButton || v == mBackButton) && mIfCurrentIsFullscreen) {
            onBackFullscreen();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Unlike the library, this stub neither turns the screen to landscape nor animates the change.
     * The new player is only added over the activity's content.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        CommonUtil.hideSupportActionBar(activity, actionBar, statusBar);
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            Log.w("GSYBaseVideoPlayer", "no full screen player", e);
            return null;
        }
        full.mIfCurrentIsFullscreen = true;
        full.mSmallPlayer = this;
        mFullPlayer = full;
        copyStateTo(full);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (isCurrentMediaListener()) {
            GSYVideoManager.instance().setListener(full);
            full.addTextureView();
        }
        full.setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    /** A copy of the player, size.x by size.y px, at the bottom right of the activity; it takes the playing video. */
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        GSYBaseVideoPlayer small;
        try {
            small = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            Log.w("GSYBaseVideoPlayer", "no small player", e);
            return null;
        }
        copyStateTo(small);
        content.addView(small, new FrameLayout.LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
        if (isCurrentMediaListener()) {
            GSYVideoManager.instance().setListener(small);
            small.addTextureView();
        }
        small.setStateAndUi(mCurrentState);
        return small;
    }

    private void copyStateTo(GSYBaseVideoPlayer to) {
        to.mUrl = mUrl;
        to.mOriginUrl = mOriginUrl;
        to.mTitle = mTitle;
        to.mMapHeadData = mMapHeadData;
        to.mPlayTag = mPlayTag;
        to.mPlayPosition = mPlayPosition;
        to.mLooping = mLooping;
        to.mHadPlay = mHadPlay;
        to.mHadPrepared = mHadPrepared;
        to.mVideoAllCallBack = mVideoAllCallBack;
        to.mCurrentState = mCurrentState;
    }

    /** In the full screen player: closes it and gives the video back to the first player. */
    public void onBackFullscreen() {
        if (!mIfCurrentIsFullscreen || mSmallPlayer == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        // Both bars are always shown again, whatever startWindowFullscreen hid, while the library
        // restores only the bars its full-screen call hid.
        CommonUtil.showSupportActionBar(getContext(), true, true);
        mSmallPlayer.resolveNormalVideoShow(null, parent, (GSYVideoPlayer) this);
    }

    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        mFullPlayer = null;
        if (gsyVideoPlayer != null) {
            boolean playing = gsyVideoPlayer.isCurrentMediaListener();
            ((GSYBaseVideoPlayer) gsyVideoPlayer).copyStateTo(this);
            if (playing) {
                GSYVideoManager.instance().setListener(this);
                addTextureView();
            }
        }
        setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public GSYVideoPlayer getCurrentPlayer() {
        return (GSYVideoPlayer) (mFullPlayer != null ? mFullPlayer : this);
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        return (GSYVideoPlayer) mFullPlayer;
    }

    /** Full screen follows the video's size. */
    protected void checkAutoFullSizeWhenFull() {
        if (mIfCurrentIsFullscreen) {
            onVideoSizeChanged();
        }
    }

    /**
     * The argument is ignored in this stub; the library animates the change to and from full
     * screen when it is set.
     */
    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    /**
     * In this stub the flag is only stored and read back, and nothing here picks the full-screen
     * orientation from the video's size as the library does.
     */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public boolean isAutoFullWithSize() {
        return mAutoFullWithSize;
    }
}
