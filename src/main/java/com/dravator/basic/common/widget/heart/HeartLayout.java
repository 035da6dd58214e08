/*
 * Floats praise hearts. Each addHeart call adds a red heart glyph at the bottom centre and
 * animates it upward while its alpha falls to zero. The view is removed when the animation ends,
 * so hearts do not pile up.
 */
package com.dravator.basic.common.widget.heart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Where the praise hearts float: each addHeart sends a heart up from the bottom, fading out, and
 * removes it when it is gone.
 */
public class HeartLayout extends RelativeLayout {

    public static final long FLOAT_MILLIS = 1500;

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextSize(24);
        heart.setTextColor(Color.rgb(0xE5, 0x39, 0x35));
        heart.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);
        // The rise is 80% of the layout height, with 200 px as a floor: a 1000 px layout lifts the
        // heart 800 px, and an unmeasured layout of height 0 lifts it 160 px.
        heart.animate().translationY(-Math.max(getHeight(), 200) * 0.8f).alpha(0f).setDuration(FLOAT_MILLIS)
                .withEndAction(() -> removeView(heart)).start();
    }
}
