/*
 * Shows a bottom popup for a short video with publish, submit, delete and cancel actions over a
 * dimmed window, built and dismissed the same way as ShortDeleteDialog. The constructor also
 * searches the current user's media list for entries whose media ID matches this video, then their
 * services with code PAIPAI, then each such service's paipaiExamine rule. The publish button is
 * shown when that rule's value is 0 and hidden otherwise. If no rule matches, the button keeps the
 * visibility it has in the layout. The first three buttons only forward to the StatusListener, and
 * cancel dismisses the popup.
 */
package app.util2;

import app.util.DeviceUtils2;

import app.login.UserManager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.user.MediaIdListBean;
import com.dravator.basic.dao.model.response.user.MediaServiceBean;
import com.dravator.basic.dao.model.response.user.RuleBean;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

/**
 * 小视频状态弹出框
 */
public class ShortStatusDialog extends PopupWindow implements View.OnClickListener {

    public Activity activity;
    public TextView publicButton;
    public TextView submitButton;
    public TextView deleteButton;
    public TextView cancelButton;
    /**
     * Only its media ID is read, to pick the permission entry below.
     */
    public MediaBean media;
    /**
     * 回调
     */
    public StatusListener listener;


    public ShortStatusDialog(Activity activity, MediaBean media) {
        this.activity = activity;
        this.media = media;

        setFocusable(true);
        // Inflated with a null parent, so the width and height set below decide the popup's size.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_short_status, null);
        publicButton = view.findViewById(R.id.status_public);
        submitButton = view.findViewById(R.id.status_submit);
        deleteButton = view.findViewById(R.id.status_delete);
        cancelButton = view.findViewById(R.id.status_cancel);
        publicButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setContentView(view);
        setWidth(DeviceUtils2.getScreenWidth(activity) - ScreenUtils.dip2px(activity, 30));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置可点击
        setOutsideTouchable(true);
        setFocusable(true);

        // Dims the window at construction; it is restored when the popup is dismissed.
        setWindowAlpha(activity, 0.5f);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });

        /**
         * 获取自媒体 权限列表
         */
        List<MediaIdListBean> mediaList = UserManager.getInstance().getUserInfo().getMediaList();
        // A null or empty list skips the lookup and leaves the publish button as it was inflated.
        if (mediaList != null && mediaList.size() > 0) {
            for (int k = 0; k < mediaList.size(); k++) {
                MediaIdListBean mediaBean = mediaList.get(k);
                // TextUtils.equals treats two nulls as equal, so a video with no media ID matches
                // an entry with no media ID.
                if (TextUtils.equals(media.getMediaId(), mediaBean.getMediaId())) {

                    List<MediaServiceBean> serviceList = mediaList.get(k).getServiceList();
                    // Every matching media entry and every PAIPAI service is visited, so a later
                    // match overrides the visibility set by an earlier one.
                    for (int i = 0; i < serviceList.size(); i++) {
                        MediaServiceBean bean = serviceList.get(i);
                        if (TextUtils.equals(bean.getCode(), "PAIPAI")) {

                            List<RuleBean> rule = bean.getRule();
                            for (int j = 0; j < rule.size(); j++) {
                                RuleBean ruleBean = rule.get(j);
                                if (TextUtils.equals(ruleBean.getCode(), "paipaiExamine")) {
                                    // A value of 0 shows the publish button and any other value,
                                    // such as 1, hides it.
                                    publicButton.setVisibility(ruleBean.getValue() == 0 ? View.VISIBLE : View.GONE);

                                    // Leaves only the rule loop of this service; the service and
                                    // media loops keep going.
                                    break;
                                }
                            }

                        }
                    }
                }
            }
        }
    }


    /**
     * 设置window的透明度
     *
     * @param activity 需要设置的activity
     */
    public void setWindowAlpha(Activity activity, float value) {
        // Applies to the whole activity window, and setAttributes is needed for the change to
        // show.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = value;
        activity.getWindow().setAttributes(lp);
    }

    public void setListener(StatusListener listener) {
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
        // The three action taps leave the popup open and do nothing when no listener is set.
        if (view.getId() == R.id.status_public) {
            if (listener != null) {
                listener.onPublic();
            }

        } else if (view.getId() == R.id.status_submit) {
            if (listener != null) {
                listener.onSubmit();
            }

        } else if (view.getId() == R.id.status_delete) {
            if (listener != null) {
                listener.onDelete();
            }
        } else if (view.getId() == R.id.status_cancel) {
            // Cancel is the only button that closes the popup, and alpha returns to full.
            this.dismiss();
            setWindowAlpha(activity, 1f);
        }
    }

    public interface StatusListener {
        void onPublic();

        void onSubmit();

        void onDelete();
    }
}
