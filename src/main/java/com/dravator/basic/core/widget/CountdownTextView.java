/*
 * Holds a target time. start runs a CountDownTimer from now to that time with one-second ticks,
 * passing the listener the whole seconds left and the previous tick's value, then calls onFinish.
 * Every time setter, string or millis, writes the same endTime. A string that fails to parse, or a
 * null string, gives 0, so start finishes at once. start cancels any earlier timer, and detaching
 * from the window cancels the running one. The view never writes its own text.
 */
package com.dravator.basic.core.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Counts down each second to a target time (a "yyyy-MM-dd HH:mm:ss" string or epoch millis) and
 * tells the listener the seconds left; the listener writes the text.
 */
public class CountdownTextView extends AppCompatTextView {

    public interface OnCountdownListener {
        /**
         * @param secondsLeft  seconds left to the target time
         * @param previousLeft seconds left at the previous tick
         */
        void onTick(long secondsLeft, long previousLeft);

        void onFinish();
    }

    /**
     * Epoch millis. Stays 0 until one of the setters runs.
     */
    private long endTime;
    private long previousLeft;
    private OnCountdownListener listener;
    private CountDownTimer timer;

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView setEndTime(long endTimeMillis) {
        endTime = endTimeMillis;
        return this;
    }

    public CountdownTextView setTime(long endTimeMillis) {
        return setEndTime(endTimeMillis);
    }

    public CountdownTextView setStartTime(String startTime) {
        return setTargetTime(startTime);
    }

    public CountdownTextView setStartTime(long startMillis) {
        return setEndTime(startMillis);
    }

    public CountdownTextView setTargetTime(long targetMillis) {
        return setEndTime(targetMillis);
    }

    public CountdownTextView setTargetTime(String time) {
        try {
            // Parsed in the device's default time zone. A non-matching string throws
            // ParseException and null throws NullPointerException; both set endTime to 0.
            endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            endTime = 0;
        }
        return this;
    }

    public CountdownTextView setOnCountdownListener(OnCountdownListener listener) {
        this.listener = listener;
        return this;
    }

    public CountdownTextView setListener(OnCountdownListener listener) {
        return setOnCountdownListener(listener);
    }

    public void start() {
        stop();
        // Zero or negative time left, endTime 0 included, calls onFinish at once and starts no
        // timer.
        long left = endTime - System.currentTimeMillis();
        if (left <= 0) {
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        // Seeds previousLeft with the whole seconds left at start. For example, 5500 ms left gives
        // 5.
        previousLeft = left / 1000;
        timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates. For example, 4999 ms gives 4, and the last ticks
                // under one second report 0.
                long secondsLeft = millisUntilFinished / 1000;
                if (listener != null) {
                    listener.onTick(secondsLeft, previousLeft);
                }
                // Updated after the callback, so the listener sees the old value as previousLeft.
                previousLeft = secondsLeft;
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    /**
     * Safe to call repeatedly; after cancelling, timer is null so a second call does nothing.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer when the view is detached, so the listener gets no more ticks or
        // onFinish.
        stop();
    }
}
