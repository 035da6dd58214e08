/*
 * Turns a long press on an overlay into temporary 2x playback, and a swipe down during the press
 * toggles whether 2x survives release. The GestureController built in init receives the overlay's
 * touches and calls back into this class. Those callbacks share isSpeedLocked, isLongPressing and
 * playbackSpeed, and every speed change in this class goes through setPlaybackSpeedInternal. A
 * gesture that ends as a non-long-press toggles play and pause. onPrepared resets each newly
 * prepared video to unlocked 1x.
 */
package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;

import app.config.AppConfig;

import gesture.GestureController;

/**
 * 描述: 短视频播放器，支持长按 2 倍速播放，长按下滑可锁定或取消 2 倍速
 */
public class XYShortVideoPlayer extends XYVerticalPlayer implements GestureController.GestureCallback {

    private static final String TAG = "XYShortVideoPlayer";

    // 手势层和提示
    public View gestureOverlay;
    public TextView tipsText;
    public GestureController gestureHelper;
    public Handler mainHandler;
    // 状态变量
    public boolean isSpeedLocked = false;       // 标记2倍速是否被锁定
    public boolean isLongPressing = false;      // 标记当前是否正在进行长按操作
    /**
     * Last speed applied through setPlaybackSpeedInternal; starts at 1.0.
     */
    public float playbackSpeed = 1.0f;

    /**
     * 手势是否启用
     */
    public boolean isGestureEnabled() {
        // Read from AppConfig on every call, so init and onDetachedFromWindow each see the value
        // current at that moment.
        return AppConfig.isGestureEnabled();
    }

    /**
     * 隐藏提示文本
     */
    public final void hideTips() {
        // tipsText must be found in init, because init calls hideTips at its end whether or not
        // gestures are enabled.
        tipsText.setVisibility(GONE);
        LogUtils.i(TAG, "隐藏提示");
    }

    /**
     * 显示提示文本
     * @param message 要显示的提示信息
     */
    public final void showTips(String message) {
        tipsText.setText(message);
        tipsText.setVisibility(VISIBLE);
        LogUtils.i(TAG, "显示提示: " + message);
    }

    /**
     * 设置播放速度
     * @param speed 播放速度
     */
    private void setPlaybackSpeedInternal(float speed) {
        // 仅在速度变化时修改播放速度
        if (playbackSpeed != speed) {
            // Exact float comparison works because this class only passes the literals 1.0f and
            // 2.0f; e.g. going from 1.0 to 2.0 calls setSpeed once, and a second 2.0 request does
            // nothing.
            setSpeed(speed);
            playbackSpeed = speed;
            LogUtils.i(TAG, "Set playback speed to: " + speed);
        }
    }

    // 长按滑动触发锁定2倍速
    @Override
    public void onSwipeDown() {
        // Toggles the lock on each call. The first swipe down during a long press locks, so
        // release keeps 2x; a second swipe down unlocks, so release gives 1x. The tip only
        // announces this; onGestureEnd applies the speed.
        if (!isSpeedLocked) {
            isSpeedLocked = true;
            showTips("松手锁定 2 倍速");
            LogUtils.i(TAG, "已锁定2.0x倍速");
        } else {
            // 重复或再次下滑：解锁 -> 恢复 1x
            isSpeedLocked = false;
            LogUtils.i(TAG, "已恢复1.0x倍速");
            showTips("松手取消 2 倍速");
        }
    }

    /**
     * 非长按移动手势处理
     */
    @Override
    public void onChildTouch(View view) {
        // Clears long-press state and drops back to 1x unless 2x is locked, then lets the parent
        // intercept again so the touch can end as a normal click.
        isLongPressing = false; // 确保状态重置
        hideTips();
        // 未锁定时恢复1x
        if (!isSpeedLocked) {
            setPlaybackSpeedInternal(1.0f);
        }
        // 不拦截，让系统处理点击事件以触发 performClick
        view.getParent().requestDisallowInterceptTouchEvent(false);
        LogUtils.i(TAG, "onNonLongPressMove: 非长按移动");
    }

    /**
     * 长按上滑手势处理
     */
    @Override
    public void onSwipeUp() {
        // 不锁定2x，保持默认1x；忽略上滑手势（不触发锁定）
        LogUtils.i(TAG, "onLongPressSwipeUp: 不执行锁定2x操作");
    }

    /**
     * 设置是否禁止父容器拦截 TouchEvent
     * @param intercept true: 禁止父容器拦截；false: 允许父容器拦截
     */
    @Override
    public void setParentTouchIntercept(boolean intercept) {
        // Passing true stops parent views from taking over the touch sequence; false hands control
        // back.
        getParent().requestDisallowInterceptTouchEvent(intercept);
    }

    /**
     * 手势结束回调
     * @param isLongPress 手势是否为长按
     */
    @Override
    public void onGestureEnd(boolean isLongPress) {
        // 手势结束
        isLongPressing = false; // 重置长按状态
        hideTips();
        // Trace: an unlocked long press plays 2x, and releasing without a swipe gives 1x while
        // releasing after one swipe down keeps 2x locked. A press while locked plays 1x; releasing
        // without a swipe restores 2x, and releasing after a swipe down unlocks and stays at 1x.
        if (isLongPress) {
            // 长按松手
            if (!isSpeedLocked) {
                // 如果没有锁定2x，恢复1x
                setPlaybackSpeedInternal(1.0f);
                LogUtils.i(TAG, "长按松手且未锁定，恢复1x");
            } else {
                // 如果已经锁定2x，保持2x
                setPlaybackSpeedInternal(2.0f); // 确保速度是2x
                LogUtils.i(TAG, "长按松手且已锁定，保持2x");
            }
        } else {
            // 短按或非长按手势结束
            getParent().requestDisallowInterceptTouchEvent(false); // 确保不再拦截
            // A gesture that was not a long press is treated as a tap: parent interception is
            // allowed again and clickStartIcon toggles playback.
            clickStartIcon(); // 手动触发启停
            LogUtils.i(TAG, "短按或非长按手势结束");
        }
    }

    /**
     * 长按手势回调
     */
    @Override
    public void onLongPress() {
        // While unlocked the press plays 2x; while locked it plays 1x, the speed an unlock would
        // leave.
        isLongPressing = true;
        if (!isSpeedLocked) {
            showTips("下滑松手锁定 2 倍速");
            setPlaybackSpeedInternal(2.0f);
        } else {
            showTips("下滑松手取消 2 倍速");
            setPlaybackSpeedInternal(1.0f);
        }
        // A long press on a paused video also resumes it.
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        }
    }

    public XYShortVideoPlayer(Context context) {
        super(context);
    }

    public XYShortVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化方法
     */
    @Override
    public void init(Context context) {
        // gestureOverlay and tipsText come from the player's layout; the touch listener is
        // attached only when gestures are enabled, so gestureHelper and mainHandler stay null
        // otherwise.
        super.init(context);
        gestureOverlay = findViewById(com.dravator.basic.core.R.id.view_gesture_overlay);
        tipsText = findViewById(com.dravator.basic.core.R.id.tv_gesture_overlay_tips);
        if (isGestureEnabled()) {
            mainHandler = new Handler(Looper.getMainLooper());
            gestureHelper = new GestureController(context, this);

            gestureOverlay.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The controller's return value decides whether the overlay consumes the
                    // event.
                    return gestureHelper.onTouch(v, event);
                }
            });
        }
        hideTips();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending handler messages are cleared only if both helpers exist, which happens only when
        // init ran with gestures enabled.
        if (isGestureEnabled()) {
            // ✅ 只有 gesture 启用时才清理
            if (mainHandler != null && gestureHelper != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Each newly prepared video starts unlocked at 1x with no tip shown.
        setPlaybackSpeedInternal(1.0f);
        isSpeedLocked = false;
        hideTips();
    }

    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);
    }

}
