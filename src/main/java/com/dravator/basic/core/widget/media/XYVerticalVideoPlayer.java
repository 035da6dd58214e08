/*
 * A vertical video player that adds a paywall for paid, non-trial videos, a cover layer while the
 * network is down, and its own rules for which controls show in each state. setPayInfo stores the
 * pay fields. The listener from bindProgressListener checks every progress tick and, at 10% of the
 * duration, shows the pay layer, pauses, and sets isTouchLocked so onTouch swallows surface
 * touches. Pay state goes to the fullscreen instance in startWindowFullscreen and comes back in
 * resolveNormalVideoShow, and each side rebinds the listener. init registers with NetworkMonitor
 * and onDetachedFromWindow resets it.
 */
package com.dravator.basic.core.widget.media;

import app.util.ImageLoader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.dravator.basic.core.R;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import app.network.NetworkChangeListener;


import moe.codeest.enviews.ENPlayView;

import app.util2.NetworkMonitor;

/**
 * 描述: 竖屏视频播放器，支持付费试看和网络状态监听
 */
public class XYVerticalVideoPlayer extends BaseVideoPlayer implements NetworkChangeListener {


    public ImageView fullscreenIcon;
    public TextView currentTimeView;
    public TextView totalTimeView;
    /**
     * Separate from totalTimeView; setStateAndUi hides it while preparing or at buffering start.
     */
    public TextView totalTimeTextView;
    public SeekBar seekBar;
    public ImageView coverImage;
    // 音频封面缩略图
    public RelativeLayout audioThumbLayout;
    public ImageView audioThumbImage;

    /**
     * Kept so startWindowFullscreen can load the same cover into the fullscreen copy.
     */
    public String coverUrl;
    public int errorImageRes;

    public FrameLayout payLayout;
    public TextView payButton;
    /**
     * isPaid with isTrial false arms the 10% paywall; isTrial true lets a paid video play through.
     */
    public boolean isPaid;
    public boolean isTrial;
    public String priceText;

    /**
     * Set when the paywall triggers; while true, onTouch consumes every surface_container touch.
     * Copied between fullscreen and normal instances.
     */
    public boolean isTouchLocked;
    /**
     * Set by seek-bar tracking and UI-toggle taps, cleared in changeUiToNormal; while true, the
     * playing and buffering states leave the bottom bar and start button visible.
     */
    public boolean isUserInteracting;

    public boolean shouldShowPayHint = false;
    public TouchCallback touchCallback;
    /**
     * External listener; bindProgressListener forwards every progress tick to it after the paywall
     * check.
     */
    public GSYVideoProgressListener progressListener;
    public int payType;
    public String payReference;
    public RelativeLayout netErrorLayout;
    public TextView netStateText;
    /** Set by hideProgressViews; a full-screen copy hides its progress views too. */
    public boolean isProgressHidden;


    public interface TouchCallback {
        void onTouchEvent(MotionEvent event);

        /**
         * Called on each progress tick at or past the paywall threshold, not just once.
         */
        void onProgressThreshold();
    }

    /**
     * Told by the network monitor (on its own thread): while the network is lost a layer with the
     * notice covers the player; any network back takes it away.
     */
    @Override
    public void onNetworkChanged(int networkType) {
        post(() -> {
            // networkType is only compared with 1: that value shows the layer, and any other value
            // hides it.
            if (networkType == 1) {
                netStateText.setText(R.string.video_net_error);
                netErrorLayout.setVisibility(VISIBLE);
            } else {
                netErrorLayout.setVisibility(GONE);
            }
        });
    }

    public void setTouchCallBack(TouchCallback callback) {
        this.touchCallback = callback;
    }

    public void setVideoProgressListener(GSYVideoProgressListener videoProgressListener) {
        this.progressListener = videoProgressListener;
    }

    @Override
    public void onClick(View v) {
        super.onClick( v );
    }

    /**
     * 初始化方法
     */
    @Override
    public void init(Context context) {
        super.init( context );
        coverImage = findViewById( R.id.thumbImage );
        currentTimeView = findViewById( R.id.current );
        totalTimeView = findViewById( R.id.total );
        seekBar = findViewById( R.id.progress );

        fullscreenIcon = findViewById( R.id.fullscreen );

        audioThumbLayout = findViewById( R.id.audio_thumb );
        audioThumbImage = findViewById( R.id.audio_thumbImage );

        payLayout = findViewById( R.id.pay_layout );
        payButton = findViewById( R.id.video_pay_btn );

        totalTimeTextView = findViewById( R.id.tv_total_time );
        netErrorLayout = findViewById( R.id.rl_net_error );
        netStateText = findViewById( R.id.tv_net_state );

        // The title bar starts hidden; setTitle makes it visible.
        setViewShowState( mTopContainer,
                View.INVISIBLE );

        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            imageView.setImageResource( com.dravator.basic.core.R.drawable.video_play_normal );
        }

        // The thumbnail is shown only in state -1, the normal state or the error state.
        if (mThumbImageViewLayout != null
                && (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL|| mCurrentState==CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility( VISIBLE );
        }
        bindProgressListener();
        // This player becomes the monitor's listener; onDetachedFromWindow resets the monitor.
        NetworkMonitor.getInstance( mContext ).getCallback().setListener( this );
        // The empty listener makes the error layer clickable, so it consumes taps instead of
        // letting them reach the player beneath.
        netErrorLayout.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        } );
    }

    private void bindProgressListener() {
        setGSYVideoProgressListener( new GSYVideoProgressListener() {

            // Example: a duration of 60000 ms gives a threshold of 6000 ms, so the pay layer
            // appears from position 6000 on, and the check repeats on every later tick. With a
            // duration of 0 the threshold is 0 and any position triggers it.
            @Override
            public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
                // 播放进度达到 10% 时显示付费层，暂停并锁定触摸
                if (isPaid && !isTrial && currentPosition >= duration * 0.1) {
                    payLayout.setVisibility( VISIBLE );
                    if (touchCallback != null) {
                        touchCallback.onProgressThreshold();
                    }
                    isTouchLocked = true;
                    // Errors from pausing or hiding are printed and ignored, so the external
                    // listener below still gets the tick.
                    try {
                        onVideoPause();
                        hideAllWidget();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 通知外部
                if (progressListener != null) {
                    progressListener.onProgress( progress, secProgress, currentPosition, duration );
                }
            }

        } );
    }

    public void hideProgressViews() {
        // startWindowFullscreen reads this flag so the fullscreen copy hides the same three views;
        // the title background becomes fully transparent.
        isProgressHidden = true;
        seekBar.setVisibility( INVISIBLE );
        currentTimeView.setVisibility( INVISIBLE );
        totalTimeView.setVisibility( INVISIBLE );
        getTitleTextView().setBackgroundColor( Color.parseColor( "#00000000" ) );
    }

    public void loadCover(String url, int errorImgId) {
        // Stored before loading so a fullscreen copy can repeat the same load; errorImgId is shown
        // if loading fails.
        this.coverUrl = url;
        this.errorImageRes = errorImgId;
        Glide.with( mContext )
                .load( coverUrl )
                .error( errorImageRes )
                .into( coverImage );
    }

    /**
     * 设置付费相关信息
     */
    public void setPayInfo(boolean paid, boolean trial, String price, int payType, String payReference) {
        this.isPaid = paid;
        this.isTrial = trial;
        this.priceText = price;
        this.payType = payType;
        this.payReference = payReference;
        // The price text is set only for paid videos and only if the button exists; e.g. "9.9"
        // shows as "¥ 9.9". The fields are stored either way.
        if (isPaid && payButton != null) {
            payButton.setText( "¥ " + price );
        }
    }

    public XYVerticalVideoPlayer(Context context) {
        super( context );
    }

    public XYVerticalVideoPlayer(Context context, AttributeSet attrs) {
        super( context, attrs );
    }
    public void onIndexSelected(int newPosition) {
    }
    @Override
    public int getLayoutId() {
        return R.layout.item_video_vertical;
    }

    public ImageView getmCoverImage() {
        return coverImage;
    }

    public void setmCoverImage(ImageView mCoverImage) {
        this.coverImage = mCoverImage;
    }

    /**
     * These return the base class's view fields (mCurrentTimeTextView, mTotalTimeTextView,
     * mProgressBar); startWindowFullscreen uses them on the copy.
     */
    public TextView getCurrent() {
        return mCurrentTimeTextView;
    }

    public TextView getTvTotalTime() {
        return totalTimeTextView;
    }

    public TextView getTotal() {
        return mTotalTimeTextView;
    }

    public SeekBar getProgress(){
        return mProgressBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only surface_container touches are filtered. During the pay lock they are consumed and
        // reach neither touchCallback nor super; otherwise touchCallback sees the event before
        // super.
        if (v.getId() == R.id.surface_container) {
            if (isTouchLocked) {
                return true; // 拦截所有触摸（付费锁定期）
            }
            if (touchCallback != null) {
                touchCallback.onTouchEvent( event );
            }
            return super.onTouch( v, event );
        }
        return super.onTouch( v, event );
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void touchDoubleUp(MotionEvent event) {

    }

    @Override
    public void updateStartImage() {
        // ENPlayView animates over 500 ms and plays only in the playing state; an ImageView gets
        // one of three drawables, for playing, for error and for any other state.
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            enPlayView.setDuration( 500 );
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.play();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.pause();
            } else {
                enPlayView.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource( com.dravator.basic.core.R.drawable.video_play_stop );
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource( com.dravator.basic.core.R.drawable.video_click_error_selector );
            } else {
                imageView.setImageResource( com.dravator.basic.core.R.drawable.video_play_normal );
            }
        }

    }

    @Override
    public void onPrepared() {
        // Replaces the base onPrepared rather than calling it. The prepared callback fires only
        // when this player is the current media listener. Without start-after-prepared the player
        // pauses and returns; otherwise the progress timer and auto-size check run only if
        // startAfterPrepared left the state at preparing.
        mHadPrepared = true;
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            Debuger.printfLog( "onPrepared" );
            mVideoAllCallBack.onPrepared( mOriginUrl, mTitle, this );
        }
        if (!mStartAfterPrepared) {
            setStateAndUi( CURRENT_STATE_PAUSE );
            onVideoPause();
            return;
        }
        startAfterPrepared();
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        startProgressTimer();
        checkAutoFullSizeWhenFull();
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Debuger.printfLog( "Sample startAfterPrepared" );
        // Once playback starts, the bottom bar and start button are hidden and only the bottom
        // progress bar shows.
        setViewShowState( mBottomContainer,
                INVISIBLE );
        setViewShowState( mStartButton,
                INVISIBLE );
        setViewShowState( mBottomProgressBar, VISIBLE );
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated( surface );
        // Hidden with setVisibility directly because the setViewShowState override drops requests
        // to hide the thumbnail layout.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            Debuger.printfLog( "Sample onSurfaceUpdated" );
            mThumbImageViewLayout.setVisibility( INVISIBLE );
        }
    }

    public void setPlayerImage(String urlCover) {
        // Loads the audio cover and shows its layer over the player.
        ImageLoader.loadImage( 0, getContext(), audioThumbImage, urlCover );
        audioThumbLayout.setVisibility( VISIBLE );
    }

    @Override
    public void onDetachedFromWindow() {
        // The monitor is reset before super detaches.
        NetworkMonitor.getInstance( mContext ).reset();
        super.onDetachedFromWindow();
    }

    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi( state );
        // Hides the separate total-time label while preparing and at buffering start; other states
        // leave it as it is.
        switch (state) {
            case CURRENT_STATE_PREPAREING:
                totalTimeTextView.setVisibility( INVISIBLE );
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                totalTimeTextView.setVisibility( INVISIBLE );
                break;
        }
    }

    @Override
    public void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // On return from fullscreen, pay state and pay-layer visibility are copied back from the
        // fullscreen player, which must be an XYVerticalVideoPlayer for the cast. The listener is
        // rebound so the paywall check runs on this instance.
        super.resolveNormalVideoShow( oldF, vp, gsyVideoPlayer );
        if (gsyVideoPlayer != null) {
            XYVerticalVideoPlayer player = (XYVerticalVideoPlayer) gsyVideoPlayer;
            isPaid = player.isPaid;
            isTrial = player.isTrial;
            priceText = player.priceText;
            isTouchLocked = player.isTouchLocked;
            payType = player.payType;
            payReference = player.payReference;
            payLayout.setVisibility( player.payLayout.getVisibility() );
            setPayInfo( isPaid, isTrial, priceText, payType, payReference );
            bindProgressListener();
        }
    }

    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog( "Sample changeUiToPreparingShow" );
        setViewShowState( mBottomContainer, View.INVISIBLE );
        setViewShowState( mStartButton, View.INVISIBLE );
        Log.e( "vvvvvv", "changeUiToPreparingShow" );
    }
    @Override
    public void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        Log.e( "vvvvvv", "changeUiToPrepareingClear");
    }
    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        Debuger.printfLog( "Sample changeUiToPlayingShow" );
        // Controls stay visible while the user is interacting; otherwise the playing state hides
        // them.
        if (!isUserInteracting) {
            setViewShowState( mBottomContainer, View.INVISIBLE );
            setViewShowState( mStartButton, View.INVISIBLE );
        }
    }
    @Override
    public void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        Debuger.printfLog( "Sample changeUiToPlayingBufferingShow" );
        if (!isUserInteracting) {
            setViewShowState( mBottomContainer, View.INVISIBLE );
            setViewShowState( mStartButton, View.INVISIBLE );
        }
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        isUserInteracting = false;
    }

    @Override
    public void setViewShowState(View view, int visibility) {
        // Any request to hide the thumbnail layout is ignored, so base-class UI changes cannot
        // hide it; onSurfaceUpdated hides it directly.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState( view, visibility );
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The flag is set before super so any UI change that super triggers already sees it.
        isUserInteracting = true;
        super.onStartTrackingTouch( seekBar );
    }

    @Override
    public void onClickUiToggle(MotionEvent e) {
        // In fullscreen with the screen locked, a tap only reveals the lock button; controls are
        // not toggled and isUserInteracting is unchanged.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState( mLockScreen, VISIBLE );
            return;
        }
        isUserInteracting = true;
        super.onClickUiToggle(e);
    }

    public void setTitle(String title) {
        mTopContainer.setVisibility(VISIBLE);
        // HTML is parsed only when the title contains that exact red font tag; any other title,
        // null included, is set as plain text.
        if (!TextUtils.isEmpty(title) && title.contains("<font color='red'>")) {
            mTitleTextView.setText(Html.fromHtml(title));
        } else {
            mTitleTextView.setText(title);

        }
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        try {
            // The fullscreen instance is a new player, so the cover, pay fields, pay-layer
            // visibility and listener are copied onto it, and its progress views follow
            // isProgressHidden. Any exception, including a failed cast, returns null.
            XYVerticalVideoPlayer gsyVideoPlayer = (XYVerticalVideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
            gsyVideoPlayer.loadCover(coverUrl, errorImageRes);
            gsyVideoPlayer.isPaid = isPaid;
            gsyVideoPlayer.isTrial = isTrial;
            gsyVideoPlayer.isTouchLocked = isTouchLocked;
            gsyVideoPlayer.payType = payType;
            gsyVideoPlayer.payReference = payReference;
            gsyVideoPlayer.priceText = priceText;
            gsyVideoPlayer.payLayout.setVisibility(payLayout.getVisibility());
            gsyVideoPlayer.setPayInfo(isPaid, isTrial, priceText, payType, payReference);
            gsyVideoPlayer.bindProgressListener();
            if (isProgressHidden) {
                gsyVideoPlayer.getProgress().setVisibility(INVISIBLE);
                gsyVideoPlayer.getCurrent().setVisibility(INVISIBLE);
                gsyVideoPlayer.getTotal().setVisibility(INVISIBLE);
            } else {
                gsyVideoPlayer.getProgress().setVisibility(VISIBLE);
                gsyVideoPlayer.getCurrent().setVisibility(VISIBLE);
                gsyVideoPlayer.getTotal().setVisibility(VISIBLE);
            }
            return gsyVideoPlayer;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean withActionBar, boolean hideStatusBar) {
        XYVerticalVideoPlayer gsyVideoPlayer = (XYVerticalVideoPlayer) super.showSmallVideo( size, withActionBar, hideStatusBar );
        // The small-window copy loses its start button; with mStartButton null, neither instanceof
        // check in updateStartImage matches, so that copy's start image is never updated.
        gsyVideoPlayer.mStartButton.setVisibility( GONE );
        gsyVideoPlayer.mStartButton = null;
        return gsyVideoPlayer;
    }
}
