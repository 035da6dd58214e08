/*
 * Runs a touch state machine for a child view. ACTION_DOWN blocks parent interception and starts a
 * 500ms long-press timer on the main looper. If the finger moves beyond touchSlop before the timer
 * fires, the timer is cancelled, onChildTouch is reported, the parent may intercept again, and
 * onTouch returns false. If the timer fires first, the controller enters swipe mode. In swipe
 * mode, a vertical move past swipeThreshold fires onSwipeUp or onSwipeDown once per gesture. UP or
 * CANCEL reports onGestureEnd, decides whether to release the parent, and resets the flags.
 * onTouch and the timer runnable share these fields, and both run on the main thread.
 */
package gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.LogUtils;

/**
 * 统一处理长按、上滑和下滑事件，并管理父视图的触摸拦截
 */
public class GestureController {
    /**
     * The position recorded at ACTION_DOWN; every MOVE delta is measured from it.
     */
    public float downX, downY;
    /**
     * Bound to the main looper, so the long-press runnable runs on the same thread as the touch
     * events.
     */
    public Handler handler;
    public final Runnable longPressRunnable;
    public GestureCallback callback;

    /**
     * True from ACTION_DOWN until the timer fires or is cancelled by movement, UP or CANCEL.
     */
    public boolean longPressPending = false;
    /**
     * Set to true only by the long-press runnable, and cleared on ACTION_DOWN and at gesture end.
     */
    public boolean swipeMode = false; // 是否进入滑动模式
    /**
     * Guards against more than one swipe callback per gesture.
     */
    public boolean swipeTriggered = false;  // 是否已处理滑动

    /**
     * 50dp in pixels: the vertical distance a swipe must exceed once swipe mode is on.
     */
    public float swipeThreshold;
    /**
     * 10dp in pixels: movement beyond this before the long press cancels it.
     */
    public float touchSlop;

    // 手势回调接口
    public interface GestureCallback {
        /**
         * 长按计时期间发生明显滑动时回调
         */
        void onChildTouch(View v);

        /**
         * 长按事件：ACTION_DOWN 后 500ms 内未抬起且未明显滑动，触发长按并进入滑动模式
         */
        void onLongPress();

        /**
         * 上滑事件：滑动模式下，MOVE 时向上的 Y 偏移超过上滑阈值
         */
        void onSwipeUp();

        /**
         * 下滑事件
         */
        void onSwipeDown();

        /**
         * 结束手势，参数为是否处于滑动模式
         */
        void onGestureEnd(boolean isSwipeMode);
        
        /**
         * 设置父视图是否拦截触摸事件
         * 
         * @param intercept true 表示阻止父视图拦截，false 表示恢复父视图拦截
         */
        void setParentTouchIntercept(boolean intercept);
    }

    public GestureController(Context context, GestureCallback callback) {
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper());
        
        // 计算上滑阈值
        this.swipeThreshold = SizeUtils.dp2px(50.0F);
        
        // 计算防误触临界值
        this.touchSlop = SizeUtils.dp2px(10.0F);
        
        // The runnable switches into swipe mode and clears the pending flag before reporting the
        // long press, so MOVE events after it take the swipe branch.
        this.longPressRunnable = () -> {
            swipeMode = true;
            longPressPending = false;
            callback.onLongPress();
            LogUtils.i("GestureController", "长按计时器触发: onLongPressStart()");
        };
    }

    public boolean onTouch(View v, MotionEvent event) {
        // 如果是 ACTION_DOWN 事件，阻止父视图拦截触摸事件
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Per the interface, true blocks the parent from intercepting; this is done on every
            // DOWN.
            callback.setParentTouchIntercept(true);
        }
        
        // The switch uses getAction. Action codes that carry a pointer index match no case and
        // fall through to return true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下位置
                downX = event.getX();
                downY = event.getY();
                // 重置状态
                swipeMode = false;
                longPressPending = true;
                swipeTriggered = false;

                // 开始长按计时
                handler.postDelayed(longPressRunnable, 500);

                LogUtils.i("GestureController", "ACTION_DOWN: 开始长按计时");
                break;

            case MotionEvent.ACTION_MOVE:
                // 计算移动距离
                float deltaX = event.getX() - downX;
                float deltaY = event.getY() - downY;

                // Once in swipe mode, every MOVE is consumed. The touchSlop check below no longer
                // applies.
                if (swipeMode) {
                    // 如果已经处理了滑动，则直接返回 true，继续消耗事件
                    if (swipeTriggered) {
                        LogUtils.i("GestureController", "ACTION_MOVE: 滑动已处理，继续消耗事件");
                        return true;
                    }

                    // 如果还没处理滑动，则检查是否需要处理
                    if (deltaY < -swipeThreshold) {
                        // 上滑操作
                        callback.onSwipeUp();
                        // 移除长按计时器
                        handler.removeCallbacks(longPressRunnable);

                        // 标记已处理滑动
                        swipeTriggered = true;

                        LogUtils.i("GestureController", "ACTION_MOVE: 上滑触发 (一次性)");
                    } else if (deltaY > swipeThreshold) {
                        // 下滑操作
                        callback.onSwipeDown();
                        // 移除长按计时器
                        handler.removeCallbacks(longPressRunnable);

                        // 标记已处理滑动
                        swipeTriggered = true;

                        LogUtils.i("GestureController", "ACTION_MOVE: 下滑触发 (一次性)");
                    }

                    // 继续消耗事件，防止抢断
                    return true;
                }

                // 如果滑动距离超过触摸阈值，认为是滑动而不是长按
                if (Math.abs(deltaY) > touchSlop || Math.abs(deltaX) > touchSlop) {
                    // 如果仍在长按计时中，取消长按
                    if (longPressPending) {
                        // 移除长按计时器
                        handler.removeCallbacks(longPressRunnable);

                        LogUtils.i("GestureController", "ACTION_MOVE: 在长按计时期间发生了显著滑动，取消长按计时");

                        longPressPending = false;

                        // 通知长按计时期间发生了滑动
                        callback.onChildTouch(v);
                    }

                    //滑动事件不去管了，设置父View去拦截
                    callback.setParentTouchIntercept(false);

                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 手指抬起，移除长按计时
                if (longPressPending) {
                    // 移除长按计时器
                    handler.removeCallbacks(longPressRunnable);

                    LogUtils.i("GestureController", "ACTION_UP/CANCEL: 移除长按计时器");

                    longPressPending = false;
                }
                
                // 回调手势结束事件
                callback.onGestureEnd(swipeMode);
                
                // 如果已触发滑动操作、在非滑动模式下误触，或滑动模式下未触发滑动，恢复父视图拦截
                if (swipeTriggered || ((!swipeMode && 
                    Math.abs(event.getY() - downY) < touchSlop && Math.abs(event.getX() - downX) < touchSlop) || (swipeMode && !swipeTriggered))) {
                    callback.setParentTouchIntercept(false);

                    LogUtils.i("GestureController", "ACTION_UP/CANCEL: 恢复父视图拦截");
                }
                
                // 重置标记
                swipeTriggered = false;
                swipeMode = false;
                break;
        }
        // DOWN, small moves and the end of a gesture all return true, so the view keeps receiving
        // the event stream.
        return true;
    }
}
