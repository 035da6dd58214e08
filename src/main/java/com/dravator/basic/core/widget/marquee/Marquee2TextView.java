/*
 * Scrolls single-line text sideways with a linear ValueAnimator that moves scrollX from 0 to the
 * measured text width at 60 pixels per second. startMarquee waits for a laid-out width, replaces
 * any running animator and reports the start. In repeat mode each finished round resets scrollX
 * and calls startMarquee again. pauseMarquee and resumeMarquee act on the current animator, and
 * detaching from the window cancels it and resets the scroll.
 */
package com.dravator.basic.core.widget.marquee;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line text that scrolls sideways once (mode 101) or over and over (mode 100), telling a
 * listener when a scroll starts, when a single scroll has ended and when a repeating scroll starts
 * its next round. Text that fits is not scrolled: it counts as ended at once.
 */
public class Marquee2TextView extends AppCompatTextView {

    public static final int SCROLL_FOREVER = 100;
    public static final int SCROLL_ONCE = 101;

    /** Pixels per second. */
    private static final float SPEED = 60f;

    /**
     * All callbacks have empty defaults, so a listener overrides only the ones it needs.
     */
    public interface OnMarqueeListener {
        default void onMarqueeStart() {
        }

        default void onMarqueeEnd() {
        }

        default void onMarqueeLoop() {
        }
    }

    public interface MarqueeListener extends OnMarqueeListener {
    }

    private int scrollMode = SCROLL_FOREVER;
    private OnMarqueeListener listener;
    private ValueAnimator animator;

    public Marquee2TextView(Context context) {
        this(context, null);
    }

    public Marquee2TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        // Lets the text run past the view's width instead of wrapping, so scrollX can reveal the
        // rest.
        setHorizontallyScrolling(true);
    }

    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
    }

    public void setOnMarqueeListener(OnMarqueeListener listener) {
        this.listener = listener;
    }

    public void startScroll() {
        startMarquee();
    }

    public void startMarquee() {
        if (getWidth() == 0) {
            // Before layout the width is 0, so the call is retried from the view's message queue.
            post(this::startMarquee);
            return;
        }
        if (animator != null) {
            // Cancelling first lets the old animator's cancelled flag stop its end handler from
            // restarting or reporting an end.
            animator.cancel();
        }
        setScrollX(0);
        int textWidth = (int) getPaint().measureText(getText().toString());
        if (listener != null) {
            listener.onMarqueeStart();
        }
        // Text that fits is not animated. Only once mode reports an end, so in repeat mode nothing
        // follows the start.
        if (textWidth <= getWidth()) {
            if (scrollMode == SCROLL_ONCE && listener != null) {
                listener.onMarqueeEnd();
            }
            return;
        }
        animator = ValueAnimator.ofInt(0, textWidth);
        // Duration scales with the distance: 300 pixels at 60 per second gives 5000 ms.
        animator.setDuration((long) (textWidth / SPEED * 1000));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> setScrollX((int) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            // The animator calls onAnimationEnd after onAnimationCancel as well, so this flag
            // tells a cancel apart from a finished round.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                setScrollX(0);
                if (scrollMode == SCROLL_ONCE) {
                    if (listener != null) {
                        listener.onMarqueeEnd();
                    }
                } else {
                    if (listener != null) {
                        listener.onMarqueeLoop();
                    }
                    // Each new round also calls onMarqueeStart again.
                    startMarquee();
                }
            }
        });
        animator.start();
    }

    public void pauseMarquee() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void resumeMarquee() {
        if (animator != null) {
            animator.resume();
        }
    }

    private void stopScroll() {
        if (animator != null) {
            animator.cancel();
        }
        setScrollX(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the animator from scrolling a view that is no longer shown.
        stopScroll();
    }
}
