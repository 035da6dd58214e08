/*
 * Shows a bottom popup with delete and cancel buttons over a dimmed activity window. The
 * constructor inflates the layout, wires both buttons to onClick, sizes the popup to the screen
 * width minus 30 dp and dims the window to half alpha at once, before showAtBottom is called.
 * dismiss and the dismiss listener both restore full alpha. Delete only notifies the
 * DeleteListener and leaves the popup open, while cancel closes it.
 */
package app.util2;

import app.util.DeviceUtils2;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

/**
 * 小视频状态弹出框
 */
public class ShortDeleteDialog extends PopupWindow implements View.OnClickListener {

    public Activity activity;
    public TextView deleteButton;
    public TextView cancelButton;
    /**
     * 回调
     */
    public DeleteListener listener;


    public ShortDeleteDialog(Activity activity) {
        this.activity = activity;

        setFocusable(true);
        // Inflated with a null parent, so the root's own layout params are not applied and the
        // size set below governs.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_short_delete, null);
        deleteButton = view.findViewById(R.id.status_delete);
        cancelButton = view.findViewById(R.id.status_cancel);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setContentView(view);
        setWidth(DeviceUtils2.getScreenWidth(activity) - ScreenUtils.dip2px(activity, 30));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置可点击
        setOutsideTouchable(true);
        setFocusable(true);

        // The dimming happens when the dialog is constructed; showAtBottom does not change the
        // alpha.
        setWindowAlpha(activity, 0.5f);

        // Restores alpha on every dismissal that fires this listener, not only those that go
        // through the overridden dismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });
    }


    /**
     * 设置window的透明度
     *
     * @param activity 需要设置的activity
     */
    public void setWindowAlpha(Activity activity, float value) {
        // Changes the alpha of the whole activity window, and setAttributes is needed for the new
        // value to take effect.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = value;
        activity.getWindow().setAttributes(lp);
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    public void showAtBottom() {
        // Anchored to the decor view at the bottom and lifted 15 dp from the edge.
        this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, ScreenUtils.dip2px(activity, 15));
    }

    @Override
    public void dismiss() {
        setWindowAlpha(activity, 1f);
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Delete does not dismiss the popup, and with no listener set the tap does nothing.
        if (view.getId() == R.id.status_delete) {
            if (listener != null) {
                listener.onDelete();
            }

        } else if (view.getId() == R.id.status_cancel) {
            this.dismiss();
            setWindowAlpha(activity, 1f);
        }
    }

    public interface DeleteListener {
        void onDelete();
    }
}
