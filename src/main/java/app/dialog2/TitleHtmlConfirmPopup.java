/*
 * Modal confirmation popup with a title, HTML-formatted content and labels for both buttons. The
 * back key, outside touches and outside dismissal are disabled, so only the buttons respond. Their
 * clicks go to the listener, and the popup does not dismiss itself, so closing is left to the
 * caller.
 */
package app.dialog2;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravator.basic.core.R;

import razerdp.basepopup.BasePopupWindow;

public class TitleHtmlConfirmPopup extends BasePopupWindow {

    public TextView titleView;
    public TextView leftView;
    public TextView rightView;
    public ConfirmListener callback;

    public TitleHtmlConfirmPopup(Context context, String title, String content, String left, String right, ConfirmListener listener) {
        super(context);
        setContentView(onCreateContentView());
        callback = listener;
        setBackPressEnable(false);

        setOutSideTouchable(false);
        RelativeLayout rootView = findViewById(R.id.root_view);
        // The root view is made non-clickable.
        rootView.setClickable(false);

        TextView tvContent = findViewById(R.id.tv_content);
        titleView = findViewById(R.id.tv_title);
        leftView = findViewById(R.id.tv_left);
        rightView = findViewById(R.id.tv_right);
        // Empty or null content is set as-is. Other content is parsed as HTML, so markup such as
        // <b> shows as styled text.
        if (TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        } else {
            tvContent.setText(Html.fromHtml(content));
        }

        titleView.setText(title);
        leftView.setText(left);
        rightView.setText(right);


        bindButtonClicks();

        setOutSideDismiss(false);
    }


    /**
     * The listener must be non-null, because button clicks call it without checking. The popup
     * stays open afterwards.
     */
    private void bindButtonClicks() {
        setViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.tv_left) {
                    callback.onLeftClick();
                } else if (id == R.id.tv_right) {
                    callback.onRightClick();
                }
            }
        }, leftView, rightView);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_confirm_title);
    }

    public interface ConfirmListener {
        void onLeftClick();

        void onRightClick();
    }
}
