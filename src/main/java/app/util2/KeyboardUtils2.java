/*
 * Keeps input fields above the soft keyboard by padding the bottom of the activity's root layout
 * instead of relying on adjust-resize. assistWindow clears the resize flag, records the root
 * child's original bottom padding and the current content-view gap, then registers a global layout
 * listener. On each layout pass, adjustPadding compares the new content-view gap with the last one
 * and, when it changed, sets the padding to the original value plus the decor-view gap. The static
 * lastInvisibleHeight holds the decor gap seen while no keyboard is up and is shared by every
 * window that uses this class.
 */
package app.util2;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 解决软键盘挡住输入框的情况
 * 
 */
public class KeyboardUtils2 {

    // 键盘未弹起时装饰视图的不可视区域高度
    public static int lastInvisibleHeight;

    /**
     * 为 Activity 适配软键盘
     */
    public static void assistActivity(Activity activity) {
        assistWindow(activity.getWindow());
    }

    /**
     * 为 Window 适配软键盘
     */
    public static void assistWindow(Window window) {
        // Clears only the SOFT_INPUT_ADJUST_RESIZE bit and keeps the other soft input flags, so
        // the window does not resize itself and the padding set later does the lifting.
        window.setSoftInputMode(window.getAttributes().softInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        FrameLayout content = window.findViewById(android.R.id.content);
        // UI 布局根视图
        final View mChildContainer = content.getChildAt(0);
        // With no root layout yet there is nothing to pad, so content must already be set on the
        // window before this call.
        if (mChildContainer == null) return;
        final int paddingBottom = mChildContainer.getPaddingBottom();
        // A one-element array so the layout listener lambda can update the last seen gap between
        // passes.
        final int[] invisibleHeight = {getContentViewInvisibleHeight(window)};
        content.getViewTreeObserver().addOnGlobalLayoutListener(() ->
                adjustPadding(window, invisibleHeight, mChildContainer, paddingBottom)
        );
    }

    /**
     * 得到内容视图的不可视区域高度
     *
     * @param window The window.
     */
    public static int getContentViewInvisibleHeight(Window window) {
        View contentView = window.findViewById(android.R.id.content);
        if (contentView == null) return 0;
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // The logged value is the signed difference; the check below uses its absolute value.
        Log.d("KeyboardUtils", "getContentViewInvisibleHeight: " + (contentView.getBottom() - r.bottom));
        // 内容视图底部与可视区域底部的差值，不超过阈值时视为0
        int i = Math.abs(contentView.getBottom() - r.bottom);
        // A difference at or below the status bar plus navigation bar height (BarUtils) is reported
        // as 0, so small insets are not mistaken for a keyboard.
        return i > com.blankj.utilcode.util.BarUtils.getStatusBarHeight() + com.blankj.utilcode.util.BarUtils.getNavBarHeight()
                ? i
                : 0;
    }

    /**
     * 得到装饰视图的不可视区域高度
     *
     * @param window The window.
     */
    public static int getDecorViewInvisibleHeight(Window window) {
        View decorView = window.getDecorView();
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        Log.d("KeyboardUtils", "getDecorViewInvisibleHeight: " + (decorView.getBottom() - r.bottom));
        // 不超过阈值时记录为基准高度，否则返回减去基准后的高度
        int i = Math.abs(decorView.getBottom() - r.bottom);
        // Example: decor bottom 2400 and visible bottom 2280 give 120; if the bars total 200, 120
        // is stored as the baseline and 0 is returned, and a later keyboard gap of 1000 returns
        // 1000 - 120 = 880.
        if (i <= com.blankj.utilcode.util.BarUtils.getNavBarHeight() + com.blankj.utilcode.util.BarUtils.getStatusBarHeight()) {
            lastInvisibleHeight = i;
            return 0;
        }
        return i - lastInvisibleHeight;
    }

    /**
     * 调整填充
     */
    public static void adjustPadding(final Window window, final int[] invisibleHeightPre, final View mChildContainer, final int paddingBottom) {
        final int invisibleHeight = getContentViewInvisibleHeight(window);
        // Changes are detected with the content-view gap, but the padding uses the decor-view gap
        // minus its stored baseline, which stays 0 until a no-keyboard frame has been measured.
        if (invisibleHeightPre[0] != invisibleHeight) {
            mChildContainer.setPadding(
                    mChildContainer.getPaddingLeft(),
                    mChildContainer.getPaddingTop(),
                    mChildContainer.getPaddingRight(),
                    paddingBottom + getDecorViewInvisibleHeight(window)
            );
            // Saving the new gap stops later layout passes from touching the padding until the gap
            // changes again; when the keyboard closes, the decor gap drops under the threshold and
            // the padding returns to its original value.
            invisibleHeightPre[0] = invisibleHeight;
        }
    }
}
