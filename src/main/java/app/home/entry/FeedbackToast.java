/*
 * Floating bar added straight to the window manager near the bottom of the screen, offering a
 * feedback entry for a given content string. show() inflates and attaches the view once, tracked
 * by the shown flag. The feedback link opens FeedbackDialogFragment with the content as prefix and
 * onResult as callback, so a successful submission removes the bar.
 */
package app.home.entry;

import app.util.ClickUtils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.main.R;

import kotlin.Unit;

public class FeedbackToast {

    public final Context context;
    public View toastView;
    public final String content;
    public final WindowManager windowManager;
    public boolean shown = false;

    /**
     * The context must be a FragmentActivity: onFeedbackClick casts it, and a TYPE_APPLICATION
     * window needs an activity window token.
     */
    public FeedbackToast(Context ctx, String feedbackContent) {
        context = ctx;
        content = feedbackContent;
        windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
    }

    public boolean isShowing(){
        return shown;
    }

    public void dismiss() {
        // Removing only when attached keeps a repeated call from throwing. The view reference is
        // dropped so the next show() inflates a new one.
        if (toastView != null && toastView.getParent() != null) {
            windowManager.removeView(toastView);
            toastView = null;
            shown = false;
        }
    }

    public void show() {
        if (shown) {
            return;
        }
        if (toastView != null&&toastView.getParent()!=null) {
            dismiss();
        }
        // 初始化视图
        toastView = LayoutInflater.from(context).inflate(R.layout.feedback_toast, null);
        TextView feedback = toastView.findViewById(R.id.feedback);
        ImageView close = toastView.findViewById(R.id.iv_close);
        if (ClickUtils.isFastDoubleClick(R.id.feedback)) return;
        feedback.setOnClickListener(this::onFeedbackClick);
        close.setOnClickListener(this::onToastCloseClick);
        // 初始化布局参数
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Side margins are 16dp each: at density 3 on a 1080px-wide screen the margin is 48px and
        // the bar is 984px wide.
        int margin = (int) (16 * metrics.density);
        params.width = (metrics.widthPixels - margin * 2);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 设置对齐方式
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // y lifts the bar 150 raw pixels above the bottom edge; this value is not scaled by
        // density.
        params.y = 150;

        // 设置标志位 NOT_FOCUSABLE: 不要获得焦点，这样返回事件才会传回给后面的窗口 NOT_TOUCH_MODAL:
        // 窗口外的触摸事件传给后面的窗口
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // 应用窗口类型
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // 设置布局缺省支持透明色
        params.format = PixelFormat.TRANSLUCENT;
        windowManager.addView(toastView, params);
        shown = true;
    }

    public final void onToastCloseClick(View v) {
        dismiss();
    }

    public final void onFeedbackClick(View view) {
        FeedbackDialogFragment feedbackDialogFragment = new FeedbackDialogFragment(content, this::onResult);
        feedbackDialogFragment.showDialog(((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * Invoked by the fragment after a successful submit. It returns null where Kotlin expects
     * Unit, and the invoking code ignores the return value.
     */
    public final Unit onResult() {
        dismiss();
        return null;
    }
}
