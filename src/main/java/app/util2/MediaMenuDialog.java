/*
 * Shows a system action sheet for one media post, titled with the post's title, offering
 * republish, edit and delete plus a cancel button. Each tap is forwarded to the listener set
 * through setMenuListener, which the click handler reads when the tap happens, so the listener may
 * be set before or after showDialog. dismiss closes the most recently shown sheet, if any.
 */
package app.util2;

import android.app.Activity;
import android.app.AlertDialog;

import com.dravator.basic.dao.model.response.subscribe.MediaBean;

/**
 * The action sheet of one's own paipai post that is not published: publish again, edit or delete.
 */
public class MediaMenuDialog {

    public interface MediaMenuListener {
        void onRepublish();

        void onDelete();

        void onEdit();
    }

    private final Activity activity;
    private final MediaBean mediaBean;
    private AlertDialog dialog;
    private MediaMenuListener listener;

    public MediaMenuDialog(Activity activity, MediaBean mediaBean) {
        this.activity = activity;
        this.mediaBean = mediaBean;
    }

    public void showDialog() {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(mediaBean.getTitle())
                .setItems(new CharSequence[]{"重新发布", "编辑", "删除"}, (d, which) -> {
                    if (listener == null) {
                        return;
                    }
                    if (which == 0) {
                        listener.onRepublish();
                    } else if (which == 1) {
                        listener.onEdit();
                    } else {
                        listener.onDelete();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void setMenuListener(MediaMenuListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
