/*
 * An image view that the user can drag up and down inside a RelativeLayout, and that notes whether
 * a gesture was a tap. onMeasure stores the view size and a screen height that excludes the status
 * bar. onTouchEvent uses those values on every move to keep the view on screen. Each move rebuilds
 * the layout params through layoutAt, keeping the horizontal edges and shifting the top and bottom
 * margins by the finger's vertical movement. The down coordinates are shared between the touch
 * cases: downX and downY advance with each move, while downRawX and downRawY keep the original
 * press point for the tap test.
 */
package com.dravator.basic.news.widget;

import app.util.LogUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 该控件的父布局时RelativeLayout。
 * 使该ImageView可以在屏幕上拖动
 * 在onMeasure()方法中获取控件的高和宽，以及屏幕的高和宽（这里去掉状态栏）
 */
@SuppressLint("AppCompatCustomView")
public class FloatImageView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * Last raw touch position; each move resets it, so dx and dy are the distance since the
     * previous event, not since the press.
     */
    public float downX;
    public float downY;
    public int viewWidth;
    public int viewHeight;
    public int screenWidth;
    public int screenHeight;
    /**
     * Press position, left unchanged during moves, so the up event can measure the whole gesture's
     * displacement.
     */
    public float downRawX;
    public float downRawY;
    public Context context;
    /**
     * Reset on every press and set on release; nothing is reported while a drag is still in
     * progress.
     */
    public boolean clicked = false;

    public FloatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public interface FloatClickListener {

    }

    public static int getScreenHeight(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Turns absolute edges into margins: width and height come from right minus left and bottom
     * minus top, and the bottom margin is the parent's height minus bottom. The parent must
     * already be laid out, and it must be a RelativeLayout for these params to apply.
     */
    public final void layoutAt(View view, int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(right - left,
                bottom - top);
        // -1 is RelativeLayout.TRUE, so the view is pinned to both the top and the bottom of the
        // parent and placed by its margins.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        layoutParams.setMargins(left, top, 0, ((View) view.getParent()).getHeight() - bottom);
        view.setLayoutParams(layoutParams);
    }

    public void setOnClickListener(FloatClickListener listener) {

    }

    /**
     * 获取底部或者右侧虚拟按键栏高度
     */
    public int getNavigationBarHeight() {
        int height = 0;
        // getIdentifier returns 0 when the system defines no such resource, and height then stays
        // 0.
        int id = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen",
                    "android");
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Reads the system status bar height in pixels from the android dimen resource.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();
        screenWidth = getScreenWidth(context);
        // Stores the usable height with the status bar removed; onTouchEvent uses it as the lower
        // limit for bottom.
        screenHeight = getScreenHeight(context) - getStatusBarHeight();

    }

    public boolean onTouchEvent(MotionEvent event) {
        // The superclass handles the event first, so the view's pressed state and click handling
        // still run, but the method then reports the event as consumed whenever the view is
        // enabled.
        super.onTouchEvent(event);
        if (this.isEnabled()) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                clicked = false;
                // 点下去的时候记录坐标
                downX = event.getRawX();
                downY = event.getRawY();
                // 记录一个点击坐标
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Raises the view above its siblings in the parent as soon as it is pressed, so it
                // stays on top while dragged.
                bringToFront();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int dx = (int) (event.getRawX() - downX);
                int dy = (int) (event.getRawY() - downY);
                LogUtils.log("-X-" + dx + "-Y-" + dy);

                // 滑动使用
                int left = getLeft() + dx;
                int top = getTop() + dy;
                int right = getRight() + dx;

                int bottom = getBottom() + dy;
                // Clamps the view to the screen. For example, with viewHeight 100, top 10 and dy
                // -30, top would be -20, so it becomes 0 and bottom becomes 100; at the other end
                // the bottom is held at screenHeight.
                if (top < 0) {
                    top = 0;
                    bottom = viewHeight;
                } else if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = screenHeight - viewHeight;
                }
                // Passes getLeft() and getRight() unchanged, so the view only ever moves
                // vertically; the computed left and right are not used.
                layoutAt(this, getLeft(), top, getRight(), bottom);
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                setPressed(false);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Measured from the press point kept at ACTION_DOWN, not from the last move event.
                int mx = (int) (event.getRawX() - downRawX);
                int my = (int) (event.getRawY() - downRawY);

                // 增加点击，如果横纵方向都移动了距离就不算是点击了
                if (Math.abs(mx) < 10 || Math.abs(my) < 10) {
                    clicked = true;

                } else {
                    clicked = false;
                }
                break;
            }
            }
        } else {
            // A disabled view returns false, so the touch events go on to the views beneath it.
            return false;
        }
        return true;
    }
}
