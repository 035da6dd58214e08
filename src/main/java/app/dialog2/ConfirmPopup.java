/*
 * Builds a two-button confirmation popup from pop_confirm2, setting the message and button labels
 * at construction. Taps on the left and right buttons go to a ConfirmListener. Touching outside
 * does not close it, and by default a button tap dismisses the popup before the matching callback
 * runs.
 */
package app.dialog2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.core.R;

import razerdp.basepopup.BasePopupWindow;

public class ConfirmPopup extends BasePopupWindow {


    public ConfirmListener listener;

    public TextView tvLeft, tvRight;
    public View divider;

    /**
     * Set to false after construction to keep the popup open on a button tap; the listener is
     * still called.
     */
    public boolean dismissOnClick = true;

    public ConfirmPopup(Context context, String content, String leftName, String rightName, ConfirmListener listener) {
        super(context);
        setContentView(onCreateContentView());
        this.listener = listener;
        TextView tvContent = findViewById(R.id.tv_content);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        divider = findViewById(R.id.v_line);


        tvContent.setText(content);
        // A null or empty left label hides both the left button and its divider, leaving only the
        // right button.
        if (TextUtils.isEmpty(leftName)) {
            tvLeft.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            tvLeft.setText(leftName);
        }

        tvRight.setText(rightName);

        // Must come after tvLeft and tvRight are looked up, since both views are passed to the
        // click registration.
        setupClickListeners();

        setOutSideDismiss(false);

    }

    private void setupClickListeners() {
        setViewClickListener(v -> {
            int id = v.getId();
            if (id == R.id.tv_left) {
                if (dismissOnClick) {
                    dismiss();
                }
                listener.onLeftClick();
            } else if (id == R.id.tv_right) {
                if (dismissOnClick) {
                    dismiss();
                }
                listener.onRightClick();
            }

        }, tvLeft, tvRight);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_confirm2);
    }


    public interface ConfirmListener {
        void onLeftClick();
        void onRightClick();
    }

}
