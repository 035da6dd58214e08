/*
 * Shows one video activity as a full-screen dialog with cover, title and a countdown to its
 * display end, measured against the video time. It cannot be cancelled by back or outside taps, so
 * it closes only by the close button, by tapping the card of a non-tip activity that has a URL, or
 * when updateTime finds the countdown has reached zero. The caller drives updateTime with the
 * current video time.
 */
package app.video.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.video.VideoActivityBean;

import app.imageloader.ImageRequests;

import app.config.DateUtils2;

import app.util2.RouteNavigator;
import app.util2.StatusBarUtils;

public class VideoActivityDialog extends Dialog {

    public final TextView timeText;
    public final VideoActivityBean activity;

    public VideoActivityDialog(@NonNull Context context, VideoActivityBean bean) {
        super(context, R.style.user_default_dialog);
        activity = bean;
        setCancelable(false);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_video_activity);
        // Width and height are set to MATCH_PARENT and the decor padding to zero so the layout
        // fills the whole screen instead of the dialog's default inset size.
        StatusBarUtils.setFullScreenWindow(window);
        window.setWindowAnimations(R.style.dialog_anim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        ImageRequests.with(context)
            .load(bean.getCoverImg())
            .error(R.drawable.vc_default_image_2_1)
            .placeholder(R.drawable.vc_default_image_2_1)
            .into(window.findViewById(R.id.iv_image));
        window.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        TextView titleText = window.findViewById(R.id.tv_title);
        titleText.setText(bean.getTitle());
        timeText = findViewById(R.id.tv_time);
        timeText.setText("倒计时 " + DateUtils2.formatTime(bean.getDisplayEndTime() - bean.getVideoTime()));
        // The constructor's context is kept by this lambda and cast to Activity on click, so the
        // dialog must be created with an Activity context.
        window.findViewById(R.id.card_view).setOnClickListener(v -> onCardClick(bean, context, v));
    }

    public VideoActivityBean getActivity() {
        return activity;
    }

    public final void onCloseClick(View v) {
        dismiss();
    }

    public final void onCardClick(VideoActivityBean bean, Context context, View v) {
        if (bean.isTips()) { // 提示区域不可点击
            return;
        }
        String url = bean.getActivityUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Navigation is started before the dialog is dismissed.
        RouteNavigator.openUrlByClient((Activity) context, url);
        dismiss();
    }

    public void updateTime(long videoTime) {
        if (timeText != null) {
            VideoActivityBean bean = getActivity();
            if (bean != null) {
                // With a display end of 100 and a video time of 100, endTime is 0; the text shows
                // that value and the dialog closes. Negative values also close it.
                long endTime = bean.getDisplayEndTime() - videoTime;
                timeText.setText("倒计时 " + DateUtils2.formatTime(endTime));
                if (endTime <= 0) {
                    dismiss();
                }
            }
        }
    }
}
