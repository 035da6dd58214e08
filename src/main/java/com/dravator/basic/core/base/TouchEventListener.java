/*
 * Callback pair for handling a touch and deciding whether to intercept it.
 */
package com.dravator.basic.core.base;

import android.view.MotionEvent;

public interface TouchEventListener {
    boolean onTouchEvent(MotionEvent ev);

    boolean onInterceptTouch(MotionEvent ev);
}
