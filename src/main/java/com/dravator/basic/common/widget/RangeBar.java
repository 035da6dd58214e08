package com.dravator.basic.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Slider over a few fixed steps (the text sizes small to extra large): tells its listener the step
 * the thumb was dropped on.
 */
public class RangeBar extends AppCompatSeekBar {

    public interface OnRangeBarChangeListener {
        void onIndexChange(RangeBar rangeBar, int thumbIndex);
    }

    /** Steps 0..3: small, medium, large, extra large. */
    private static final int TICK_COUNT = 4;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(TICK_COUNT - 1);
    }

    public void setThumbIndices(int index) {
        setProgress(index);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    listener.onIndexChange(RangeBar.this, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
