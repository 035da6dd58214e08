/*
 * Shows a floating mini-controller for the radio player held by FloatPlayerManager.INSTANCE.
 * initView copies the player's title, play state and prev/next availability into the controls,
 * then registers a FloatPlayListener so later state pushes from the player update them. Four
 * seconds after creation, and four seconds after each touch, retract slides the bottom bar aside
 * and shows a headset icon that spins while playing; tapping the icon slides the bar back. The
 * buttons forward to the player, and closing stops pending work, releases the player and removes
 * the view through the manager.
 */
package com.dravator.basic.core.widget.media;

import app.util.DeviceUtils2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.core.R;

import floatplayer.FloatCloseListener;
import media.player.FloatPlayerManager;

public class XYRadioPlayerFloatView extends LinearLayout implements View.OnClickListener {
    /**
     * Taken from FloatPlayerManager during construction and used at once, so the manager must hold
     * a player before this view is created.
     */
    public XYRadioPlayer player;
    public ImageView headsetIcon;
    public RotateAnimation rotateAnimation;
    public XYPlayButton playButton;
    public TextView titleView;
    public LinearLayout bottomLayout;
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;
    public FloatCloseListener playerClickListener;
    public Handler handler;
    /**
     * Calls retract; posted 4000 ms after initView and posted again on each touch-down.
     */
    public Runnable hideRunnable;

    public XYRadioPlayerFloatView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Cancels the pending retraction and the spin before releasing the player, so no callback
     * touches the view after it has been removed.
     */
    public void closeFloatView() {
        if (handler != null && hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        player.releaseVideos();
        if (playerClickListener != null) {
            playerClickListener.onClose();
        }
        FloatPlayerManager.INSTANCE.removeFloatView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch postpones the automatic retraction
        if (ev.getAction() == MotionEvent.ACTION_DOWN && handler != null && hideRunnable != null) {
            // Removing the callback before posting keeps at most one retraction pending.
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 4000);
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void initView(Context context) {
        player = FloatPlayerManager.INSTANCE.getPlayer();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_list_audio_d, this, true);
        titleView = view.findViewById(R.id.tv_audio_title);
        ImageButton prevButton = view.findViewById(R.id.iv_audio_prev);
        playButton = view.findViewById(R.id.start);
        ImageButton nextButton = view.findViewById(R.id.iv_audio_next);
        headsetIcon = view.findViewById(R.id.iv_audio_headset);
        ImageButton closeButton = view.findViewById(R.id.iv_audio_close);
        bottomLayout = view.findViewById(R.id.audio_bottom);
        playButton.setOnClickListener(this);
        headsetIcon.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Initial state is copied from the player; afterwards onStateUpdate keeps the controls in
        // step.
        titleView.setText(player.getPlayTitle());
        if (player.isInPlayingState()) {
            playButton.setPlaying();
        } else {
            playButton.setPaused();
        }
        prevButton.setEnabled(player.hasPreviousItem());
        nextButton.setEnabled(player.hasNextItem());
        // Replaces any float listener already on the player, so only the most recently created
        // float view receives updates; it captures the local prev/next buttons.
        player.setFloatPlayListener(new XYRadioPlayer.FloatPlayListener() {
            @Override
            public void onClose() {
                closeFloatView();
            }

            @Override
            public void onStateUpdate(boolean playing, boolean canPrev, boolean canNext, String name, String cover) {
                if (playing) {
                    playButton.setPlaying();
                } else {
                    playButton.setPaused();
                }
                prevButton.setEnabled(canPrev);
                nextButton.setEnabled(canNext);
                titleView.setText(name);
            }
        });
        // Created on the constructing thread with that thread's looper, so retract runs there.
        handler = new Handler();
        hideRunnable = () -> retract();
        handler.postDelayed(hideRunnable, 4000);
    }

    public final void retract() {
        Object tag = bottomLayout.getTag();
        // The "retract" tag marks the bar as collapsed and makes repeat calls return early; the
        // tag starts out null, which does not match.
        if (TextUtils.equals((CharSequence) tag, "retract")) {
            return;
        }
        // Built once, using the screen width at the first call; on a 1080 px screen where 100 dp
        // is 300 px, the bar moves from 0 to -780 px over 800 ms.
        if (hideAnimator == null) {
            hideAnimator = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(bottomLayout, "translationX", 0,
                    -(DeviceUtils2.getScreenWidth(getContext())
                            - DeviceUtils2.dpToPx(getContext(), 100)));
            hideAnimator.setDuration(800);
            hideAnimator.play(animator1);
        }
        bottomLayout.setTag("retract");
        hideAnimator.start();
        headsetIcon.setVisibility(VISIBLE);
        if (rotateAnimation == null) {
            // 180000 degrees over 1000000 ms is 500 turns, one turn every 2000 ms at constant
            // speed, so the icon looks like it is spinning steadily.
            rotateAnimation = new RotateAnimation(0f, 180000,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1000000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            rotateAnimation.setInterpolator(new LinearInterpolator());
        }
        updateRotation();
    }

    public void updateRotation() {
        // Applies only while retracted, because the headset icon is visible only in that state.
        if (rotateAnimation == null || playButton == null
                || headsetIcon == null || headsetIcon.getVisibility() != VISIBLE) {
            return;
        }
        int state = playButton.getStatus();
        // A status of 1 restarts the spin from the start; any other status stops it.
        if (state == 1) {
            rotateAnimation.reset();
            headsetIcon.startAnimation(rotateAnimation);
        } else {
            rotateAnimation.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_audio_headset) {
            // Reverses the hide animation, moving the bar from the same offset back to 0; it is
            // built once, and the tag "displaying" lets the next retract run again.
            if (showAnimator == null) {
                showAnimator = new AnimatorSet();
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(bottomLayout, "translationX",
                        -(DeviceUtils2.getScreenWidth(getContext())
                                - DeviceUtils2.dpToPx(getContext(), 100)), 0);
                showAnimator.setDuration(800);
                showAnimator.play(animator1);
            }
            showAnimator.start();
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }
            bottomLayout.setTag("displaying");
            headsetIcon.setVisibility(GONE);
        } else if (id == R.id.iv_audio_prev) {
            // Prev and next go through the player's fast-click guard; a resulting setUpLazy pushes
            // the new title and button states back through onStateUpdate.
            player.playPrevious();
        } else if (id == R.id.iv_audio_next) {
            player.playNext();
        } else if (id == R.id.start) {
            player.clickStartIcon();
        } else if (id == R.id.iv_audio_close) {
            closeFloatView();
        }
    }

    public void setPlayerClickListener(FloatCloseListener listener) {
        playerClickListener = listener;
    }

    /**
     * Every constructor ends in initView, so each instance reads the shared player and schedules
     * its own retraction.
     */
    public XYRadioPlayerFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XYRadioPlayerFloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
}
