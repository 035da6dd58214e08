/*
 * Wraps Android accessibility calls: checks whether the system accessibility manager is enabled,
 * and sets a content description or sends a spoken announcement on a view, doing nothing when the
 * view is null or the text is null or empty.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

/**
 * 无障碍 播报
 *
 */
public class AccessibilityUtils {

    public static boolean isAccessibilityEnabled(Context context) throws RuntimeException {
        if (context == null) return false;
        AccessibilityManager accessibilityManager =
                (AccessibilityManager)
                        context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Only a null context is guarded; a non-null one is expected to return an
        // AccessibilityManager for ACCESSIBILITY_SERVICE.
        return accessibilityManager.isEnabled();
    }

    /**
     * 设置元素的无障碍描述文本
     *
     * @param view  需要设置无障碍描述的元素
     * @param vocal 描述文本内容
     */
    public static void setContentDescriptionText(View view, String vocal) {
        if (view != null && !TextUtils.isEmpty(vocal)) {
            view.setContentDescription(vocal);
        }
    }

    /**
     * 通过无障碍服务播报文本
     *
     * @param view  触发播报的元素
     * @param vocal 需要播放的语音文本内容
     */
    public static void announceAccessibility(View view, String vocal) {
        if (view != null && !TextUtils.isEmpty(vocal)) {
            view.announceForAccessibility(vocal);
        }
    }
}
