/*
 * Makes a view follow the finger while a plain tap still works as a click. Each helper installs an
 * anonymous OnTouchListener that keeps the last raw touch point and two flags between events.
 * ACTION_DOWN resets that state, and ACTION_MOVE repositions the view and marks a drag. The value
 * returned for each event decides whether the view's own click handling runs. setDraggableClick
 * moves the view with layout() inside screen or parent bounds, while setBottomDraggable changes
 * its ConstraintLayout bottom margin.
 */
package app.util2;

import app.util.AppContextHolder;
import app.util.DeviceUtils2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

public class DragTouchHelper {

    public static void setDraggableClick(View v, View.OnClickListener onClickListener) {
        v.setOnTouchListener(new View.OnTouchListener() {
            public int lastX, lastY;
            // canClick becomes true at the first move with any nonzero delta and stays true until
            // the next ACTION_DOWN. consumeTouch is what onTouch returns, so after a drag the rest
            // of the gesture is consumed, ACTION_UP included, and the click listener does not
            // fire.
            public boolean canClick = false;
            public boolean consumeTouch = false;
            // Both sizes are read once, when the listener is created. screenHeight is later
            // replaced by the parent's height whenever that height is known.
            public int screenWidth = DeviceUtils2.getScreenWidth(AppContextHolder.getContext());
            public int screenHeight = DeviceUtils2.getScreenHeight(AppContextHolder.getContext());

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        consumeTouch = false;
                        canClick = false;

                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // dx only decides whether a drag has started. The new frame below uses dy
                        // alone, so the view moves vertically and keeps its left edge.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;

                        int windowWidth = view.getWidth() ;
                        int windowHeight = view.getHeight();

                        // 手指移动时，有位移即认为是拖动
                        if(canClick){
                            // 拖动后松手，消费事件
                            consumeTouch = true;
                        }else{
                            if (dx == 0 && dy == 0) {
                                canClick = false;
                            }  else {
                                // 拖动，消耗事件
                                consumeTouch = true;
                                // 拖动，不观察下一次事件，手指放开后，消耗事件，不回调
                                canClick = true;
                            }
                        }

                        // Each clamp keeps the width or height by recomputing the opposite edge:
                        // the left edge stays at or above 0, the right edge at or below
                        // screenWidth, and the top edge at or below 0 is not allowed.
                        int left = view.getLeft();
                        int right = view.getLeft() + windowWidth;
                        int top = view.getTop() + dy;
                        int bottom = view.getTop() + dy + windowHeight;
                        if (left < 0) {
                            left = 0;
                            right = left + windowWidth;
                        }
                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - windowWidth;
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + windowHeight;
                        }
                        ViewParent parent = v.getParent();
                        // 可能拿不到， 屏幕高 - 标题栏高度 - 底部显示栏
                        if(parent != null){
                            int pH = ((ViewGroup)parent).getHeight();
                            // A parent height of 0, as before layout, keeps the previous bound.
                            // Example: a view 100 tall in a parent 800 tall with a proposed top of
                            // 750 has bottom 850, so bottom becomes 800 and top becomes 700.
                            if(pH != 0){
                                screenHeight = pH;
                            }
                        }
                        if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - windowHeight;
                        }
                        view.layout(left, top, right, bottom);

                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning false lets the view handle the touch normally, so a gesture without a
                // drag reaches the click listener set below.
                return consumeTouch;
            }
        });
        v.setOnClickListener(view -> performClick(onClickListener, view));
    }

    /**
     * Calls the listener with the view; setDraggableClick routes its clicks through here.
     */
    public static void performClick(View.OnClickListener onClickListener, View view) {
        onClickListener.onClick(view);
    }

    public static void setBottomDraggable(View v, View.OnClickListener l) {
        v.setOnTouchListener(new View.OnTouchListener() {
            public int lastX, lastY;
            public boolean canClick = false;
            public boolean consumeTouch = false;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // A gone view leaves every touch unconsumed.
                if(view.getVisibility() == View.GONE) return false;

                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        consumeTouch = false;
                        canClick = false;

                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;

                        if(canClick){
                            // 拖动后松手，消费事件
                            consumeTouch = true;
                        }else{
                            // Unlike setDraggableClick, moves under 5 pixels on both axes do not
                            // count as a drag, so a slightly shaky tap still clicks. The view
                            // still shifts by dy either way.
                            int sl = 5;// set threshold value
                            if (Math.abs(dx) < sl && Math.abs(dy) < sl) {
                                canClick = false;
                            }else {
                                // 拖动，消耗事件
                                consumeTouch = true;
                                // 拖动，不观察下一次事件，手指放开后，消耗事件，不回调
                                canClick = true;
                            }
                        }

                        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
                            // A positive dy (finger moving down) lowers the margin and moves the
                            // view down. Example: a margin of 200 with dy -30 becomes 230. Params
                            // of other layout types are left unchanged.
                            params.bottomMargin = params.bottomMargin - dy;
                            // 防止超出父布局
                            ViewParent parent = v.getParent();
                            // 可能拿不到， 屏幕高 - 标题栏高度 - 底部显示栏
                            if(parent != null){
                                int pH = ((ViewGroup)parent).getHeight();
                                if(pH != 0){
                                    // With a parent 800 tall and a view 100 tall, the margin is
                                    // kept between 0 and 700. If the parent height is unknown, the
                                    // margin is not bounded.
                                    if(params.bottomMargin < 0) params.bottomMargin = 0;
                                    if(params.bottomMargin > pH - v.getHeight()){
                                        params.bottomMargin = pH - v.getHeight();
                                    }
                                }
                            }
                        }

                        // Setting the params again requests a layout, and that layout applies the
                        // new margin.
                        v.setLayoutParams(layoutParams);

                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();

                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return consumeTouch;
            }
        });
        // This listener is set directly, without the performClick wrapper. The drag flags above
        // decide when it fires.
        v.setOnClickListener(l);
    }

}
