/*
 * Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer-java / io.github.carguo:gsyvideoplayer-java, not
 * served by Maven Central or any registry here: checked, neither group has versions): only the members the
 * app calls. Playback is done by android.media.MediaPlayer (GSYVideoManager), shown on a TextureView.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * A video view with its controls: cover (thumb), title, start, back and full-screen buttons, and, when the
 * layout has them (ids start, title, back, fullscreen, thumb, surface_container, layout_top, layout_bottom,
 * progress, bottom_progressbar, current, total, loading, lock_screen), the seek bar and times. A click on
 * start plays / pauses / resumes; with "thumb play" a click on the cover plays too.
 */
public class GSYVideoControlView extends GSYVideoView implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {

    protected View mStartButton;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected RelativeLayout mThumbImageViewLayout;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected View mLoadingProgressBar;
    protected ImageView mLockScreen;
    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;
    protected boolean mHadSeekTouch;
    protected boolean mTouchingProgressBar;
    protected boolean isShowDragProgressTextOnSeekBar;
    protected boolean mIsTouchWiget = true;
    protected boolean mThumbPlay;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected android.media.AudioManager mAudioManager;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected int mThreshold;
    protected int mSeekEndOffset;
    protected int mGestureDownVolume;
    protected float mDownX;
    protected float mDownY;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mFirstTouch;
    protected boolean mShowVKey;
    private Runnable mProgressTask;

    public GSYVideoControlView(Context context) {
        this(context, null);
    }

    public GSYVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mAudioManager = (android.media.AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        mThreshold = (int) (getResources().getDisplayMetrics().density * 30);
        mSeekEndOffset = (int) (getResources().getDisplayMetrics().density * 50);
        if (getLayoutId() != 0) {
            mStartButton = find("start");
            mTitleTextView = find("title");
            mBackButton = find("back");
            mFullscreenButton = find("fullscreen");
            mThumbImageViewLayout = find("thumb");
            mTextureViewContainer = find("surface_container");
            mTopContainer = find("layout_top");
            mBottomContainer = find("layout_bottom");
            mProgressBar = find("progress");
            mBottomProgressBar = find("bottom_progressbar");
            mCurrentTimeTextView = find("current");
            mTotalTimeTextView = find("total");
            mLoadingProgressBar = find("loading");
            // The lock-screen view is looked up but gets no click listener. So, unlike the
            // library, a tap on it does not lock the controls in full screen.
            mLockScreen = find("lock_screen");
        } else {
            mTextureViewContainer = new FrameLayout(context);
            addView(mTextureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mThumbImageViewLayout = new RelativeLayout(context);
            addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mTitleTextView = new TextView(context);
            addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
            mBackButton = new ImageView(context);
            addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
            mStartButton = new ImageView(context);
            mStartButton.setId(getResources().getIdentifier("start", "id", context.getPackageName())); // as the library's layout names it
            addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mFullscreenButton = new ImageView(context);
            addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        if (mStartButton != null) {
            mStartButton.setOnClickListener(this);
        }
        if (mFullscreenButton != null) {
            mFullscreenButton.setOnClickListener(this);
        }
        if (mBackButton != null) {
            mBackButton.setOnClickListener(this);
        }
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(this);
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnTouchListener(this);
            mTextureViewContainer.setOnClickListener(this);
        }
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnClickListener(v -> {
                if (mThumbPlay && !isInPlayingState()) {
                    if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, this);
                    prepareVideo();
                }
            });
        }
        updateStartImage();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mTextureViewContainer && mIsTouchWiget) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) mVideoAllCallBack.onClickBlank(mOriginUrl, mTitle, this);
            onClickUiToggle(null);
        }
    }

    /** Start button: plays from the start, pauses, resumes. */
    protected void clickStartIcon() {
        // Unlike the library, there is no check for an empty url and no prompt before playing over
        // a mobile network. Any state that is not playing, a resume, preparing or buffering
        // prepares the video anew.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
            if (mVideoAllCallBack != null && isCurrentMediaListener()) mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
        } else if (mCurrentState == CURRENT_STATE_PAUSE && isCurrentMediaListener()) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
            if (!mHadPlay) {
                startAfterPrepared();
            } else {
                getGSYVideoManager().start();
                setStateAndUi(CURRENT_STATE_PLAYING);
            }
        } else if (mCurrentState != CURRENT_STATE_PREPAREING && mCurrentState != CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (mVideoAllCallBack != null) {
                if (mCurrentState == CURRENT_STATE_ERROR) mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
                else mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
            }
            prepareVideo();
        }
    }

    /** Touches on the picture go on to its click (a tap toggles the controls). */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!mIsTouchWiget) {
            return false;
        }
        // Unlike the library, this stub's gesture handling never seeks and never changes volume or
        // brightness. It also ignores double taps and the screen lock, and the hooks it calls are
        // empty. A lift therefore consumes the event only if a subclass set mChangeVolume.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mFirstTouch = true;
                mChangeVolume = false;
                mBrightness = false;
                mShowVKey = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getX() - mDownX;
                float deltaY = event.getY() - mDownY;
                if (!mChangeVolume) {
                    touchSurfaceMoveFullLogic(Math.abs(deltaX), Math.abs(deltaY));
                }
                touchSurfaceMove(deltaX, deltaY, Math.abs(deltaY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mChangeVolume) {
                    mChangeVolume = false;
                    return true;
                }
                break;
        }
        return false;
    }

    /** Decides, once a move passes the threshold, what the swipe changes; the stand-in's players change nothing. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
    }

    /** Applies a swipe of the picture (deltaY: how far down from where it began). */
    protected void touchSurfaceMove(float deltaX, float deltaY, float absDeltaY) {
    }

    /** The stand-in shows no volume dialog: the volume itself changes. */
    protected void showVolumeDialog(float deltaY, int volumePercent) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        showDragProgressTextOnSeekBar(fromUser, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHadSeekTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            if (mIfCurrentIsFullscreen) mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, this);
            else mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
        }
        if (mHadPlay && isCurrentMediaListener()) {
            getGSYVideoManager().seekTo(seekBar.getProgress() * getDuration() / 100);
        }
        mHadSeekTouch = false;
    }

    protected void showDragProgressTextOnSeekBar(boolean fromUser, int progress) {
        if (fromUser && isShowDragProgressTextOnSeekBar && mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(progress * getDuration() / 100));
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (state == CURRENT_STATE_PLAYING) {
            startProgressTimer();
        } else if (state != CURRENT_STATE_PLAYING_BUFFERING_START) {
            cancelProgressTimer();
        }
        if (state == CURRENT_STATE_PREPAREING || state == CURRENT_STATE_NORMAL) {
            resetProgressAndTime();
        } else if (state == CURRENT_STATE_AUTO_COMPLETE && mProgressBar != null) {
            mProgressBar.setProgress(100);
        }
        showUiOfState();
        updateStartImage();
    }

    private void showUiOfState() {
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL: changeUiToNormal(); break;
            case CURRENT_STATE_PREPAREING: changeUiToPreparingShow(); break;
            case CURRENT_STATE_PLAYING: changeUiToPlayingShow(); break;
            case CURRENT_STATE_PLAYING_BUFFERING_START: changeUiToPlayingBufferingShow(); break;
            case CURRENT_STATE_PAUSE: changeUiToPauseShow(); break;
            case CURRENT_STATE_ERROR: changeUiToError(); break;
            case CURRENT_STATE_AUTO_COMPLETE: changeUiToCompleteShow(); break;
            default: break;
        }
    }

    /** A tap on the picture shows the controls, or hides them when shown. */
    protected void onClickUiToggle(MotionEvent e) {
        // The controls stay as they are until the next tap, because this stub has no timer that
        // hides them after a delay as the library does.
        if (mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE) {
            changeUiToPrepareingClear();
        } else {
            showUiOfState();
        }
    }

    /** Visibility of the top bar, bottom bar, start button, loading, cover and bottom progress bar. */
    private void ui(int top, int bottom, int start, int loading, int thumb, int bottomProgress) {
        setViewShowState(mTopContainer, top);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading);
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mBottomProgressBar, bottomProgress);
    }

    protected void changeUiToNormal() {
        ui(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    protected void changeUiToPreparingShow() {
        ui(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToPrepareingClear() {
        ui(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
    }

    protected void changeUiToPlayingShow() {
        ui(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToPlayingBufferingShow() {
        ui(VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToPauseShow() {
        ui(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToError() {
        ui(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    protected void changeUiToCompleteShow() {
        ui(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    protected void hideAllWidget() {
        ui(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void updateStartImage() {
        // This stub draws the platform's own play and pause icons and sets a text description,
        // where the library uses its own drawables.
        if (mStartButton instanceof ImageView) {
            boolean playing = mCurrentState == CURRENT_STATE_PLAYING;
            ((ImageView) mStartButton).setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            mStartButton.setContentDescription(playing ? "pause" : "play");
        }
    }

    protected void startProgressTimer() {
        cancelProgressTimer();
        if (mProgressTask == null) {
            mProgressTask = () -> {
                if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                    long position = getCurrentPositionWhenPlaying();
                    long duration = getDuration();
                    setProgressAndTime(duration > 0 ? position * 100 / duration : 0, getGSYVideoManager().getBufferedPercentage(), position, duration, false);
                    postDelayed(mProgressTask, 300);
                }
            };
        }
        postDelayed(mProgressTask, 300);
    }

    protected void cancelProgressTimer() {
        if (mProgressTask != null) {
            removeCallbacks(mProgressTask);
        }
    }

    protected void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange) {
        if (mGSYVideoProgressListener != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, currentTime, totalTime);
        }
        if (mProgressBar == null || mHadSeekTouch) {
            return;
        }
        if (!mTouchingProgressBar && (progress != 0 || forceChange)) {
            mProgressBar.setProgress((int) progress);
        }
        setSecondaryProgress(secProgress > 94 ? 100 : secProgress);
        if (mTotalTimeTextView != null) mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
        if (mCurrentTimeTextView != null && currentTime > 0) mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime));
        if (mBottomProgressBar != null && (progress != 0 || forceChange)) mBottomProgressBar.setProgress((int) progress);
    }

    protected void setSecondaryProgress(long secondProgress) {
        if (mProgressBar != null && secondProgress != 0) mProgressBar.setSecondaryProgress((int) secondProgress);
        if (mBottomProgressBar != null && secondProgress != 0) mBottomProgressBar.setSecondaryProgress((int) secondProgress);
    }

    protected void resetProgressAndTime() {
        loopSetProgressAndTime();
        if (mTotalTimeTextView != null) mTotalTimeTextView.setText(CommonUtil.stringForTime(0));
    }

    protected void loopSetProgressAndTime() {
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
            mProgressBar.setSecondaryProgress(0);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(0);
            mBottomProgressBar.setSecondaryProgress(0);
        }
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(CommonUtil.stringForTime(0));
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public ImageView getStartButton() {
        return (ImageView) mStartButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public RelativeLayout getThumbImageViewLayout() {
        return mThumbImageViewLayout;
    }

    public void setThumbImageView(View view) {
        // If the inflated layout has no view with id thumb, this throws NullPointerException in
        // this stub, while the library checks for null first.
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setThumbPlay(boolean thumbPlay) {
        mThumbPlay = thumbPlay;
    }
}
