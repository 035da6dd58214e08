/*
 * Plays a voice-message-style recording inside a bubble whose width grows with the clip's length.
 * EventBus keeps instances aware of which URL is playing: startPlayLogic posts its currentUrl, and
 * every registered instance, including the sender, stores it in playingUrl through getUrl. A tap
 * on an instance whose currentUrl already equals playingUrl pauses it instead of starting it
 * again. An AnimationDrawable on the play icon runs while the state is playing and rests on its
 * first frame otherwise.
 */
package com.dravator.basic.core.widget.media;

import app.util.DisplayUtils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import org.greenrobot.eventbus.ThreadMode;

public class XYRecordPlayer extends StandardGSYVideoPlayer {
    public ImageView playIcon;
    public TextView durationView;
    public LinearLayout parentLayout;
    public int screenWidth;
    public String currentUrl;
    /**
     * The last URL announced on the bus by any instance; it is cleared on pause and on completion
     * so the same record can start again.
     */
    public String playingUrl;
    public AnimationDrawable playAnimation;

    public XYRecordPlayer(Context context) {
        super(context);
        // Registers in the constructor; onAttachedToWindow checks isRegistered first because
        // EventBus throws when the same subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    public XYRecordPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        durationView = findViewById(R.id.tv_record_duration);
        playIcon = findViewById(R.id.iv_record_play);
        parentLayout = findViewById(R.id.ll_record_parent);
        durationView.setText("0\"");
        // Colour index 0 picks the default animation and any other index picks the red one; both
        // are cast to AnimationDrawable for updateStartImage.
        if (AppThemeInstance.getInstance().getColorIndex() == 0) {
            playIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.anim_record_play));
        } else {
            playIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.anim_record_play_red));
        }
        playAnimation = (AnimationDrawable) playIcon.getBackground();
    }

    public TextView getCurrent() {
        return mCurrentTimeTextView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_record;
    }

    public SeekBar getProgress() {
        return mProgressBar;
    }

    public TextView getTotal() {
        return mTotalTimeTextView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUrl(String url) {
        if (!TextUtils.equals(playingUrl, url)) {
            playingUrl = url;
        }
    }

    @Override
    public void hideAllWidget() {
        super.hideAllWidget();
        // Keeps the bottom container and the start button visible after the base class hides its
        // widgets.
        setViewShowState(mBottomContainer, View.VISIBLE);
        setViewShowState(mStartButton, View.VISIBLE);
    }

    // Widens the record bubble with the duration, capped at 120 seconds
    public final void applyDurationWidth(int paddingPx, int seconds) {
        durationView.setText(String.format("%s%s", String.valueOf(seconds), "\""));
        ViewGroup.LayoutParams layoutParams = parentLayout.getLayoutParams();
        // On a 1080 px screen with 135 px padding and a 60 s clip, range = 864 - 135 = 729 and the
        // width is 729*60/120 + 216 = 580 px. Clips of 3 s or less get 216 px (a fifth of the
        // screen), and clips of 120 s or more get the screen width minus 50 dp.
        if (seconds > 3 && seconds < 120) {
            int range = screenWidth * 4 / 5 - paddingPx;
            layoutParams.width = (range * seconds / 120) + screenWidth / 5;
        } else if (seconds >= 120) {
            layoutParams.width = screenWidth - DisplayUtils.dpToPx(50);
        } else {
            layoutParams.width = screenWidth / 5;
        }
        // The height is fixed at 40 dp whatever the duration.
        layoutParams.height = DisplayUtils.dpToPx(40);
        parentLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        initViews();
    }

    public void setDurationDp(int seconds, int dp) {
        // Takes seconds first, the opposite order from applyDurationWidth, and converts dp to px
        // before passing it on.
        applyDurationWidth(DisplayUtils.dpToPx(dp), seconds);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        playingUrl = "";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void release() {
        super.release();
        EventBus.getDefault().unregister(this);
    }

    public void setData(int seconds) {
        // Same as setDurationDp with a 45 dp padding.
        applyDurationWidth(DisplayUtils.dpToPx(45), seconds);
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // Remembered so startPlayLogic can compare it with the URL announced on the bus.
        currentUrl = url;
        return super.setUp(url, cacheWithPlay, title);
    }

    @Override
    public void setVideoAllCallBack(VideoAllCallBack listener) {
        super.setVideoAllCallBack(listener);
    }

    @Override
    public void startPlayLogic() {
        // Tapping the record that is already playing pauses it
        if (TextUtils.equals(currentUrl, playingUrl)) {
            onVideoPause();
            playingUrl = "";
        } else {
            // Posted before starting, so other instances update playingUrl; this instance also
            // receives its own post, so the next tap on it takes the pause branch.
            EventBus.getDefault().post(currentUrl);
            super.startPlayLogic();
        }
    }

    @Override
    public void updateStartImage() {
        if (playAnimation != null) {
            // Replaces the base start image: the frame animation runs only while playing; in any
            // other state it returns to frame 0 and stops.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                playAnimation.start();
            } else {
                playAnimation.selectDrawable(0);
                playAnimation.stop();
            }
        }
    }
}
