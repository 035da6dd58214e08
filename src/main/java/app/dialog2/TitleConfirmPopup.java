/*
 * Modal confirmation popup with a content text and a settable right-button label. The back key,
 * outside touches and outside dismissal are all turned off, so only the two buttons respond. Both
 * buttons forward to the listener, and the popup never closes itself; the listener has to do that.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.core.R;

import razerdp.basepopup.BasePopupWindow;

public class TitleConfirmPopup extends BasePopupWindow {

    public TextView leftView;
    public TextView rightView;
    public TitleConfirmListener callback;

    /**
     * The listener must be non-null, because button clicks call it without checking.
     */
    public TitleConfirmPopup(Context context, CharSequence content, String right, TitleConfirmListener listener) {
        super(context);
        setContentView(onCreateContentView());
        callback = listener;
        setBackPressEnable(false);
        // Fade disabled. The left label keeps whatever text the layout defines.
        setPopupFadeEnable(false);

        setOutSideTouchable(false);

        TextView tvContent = findViewById(R.id.tv_content);
        leftView = findViewById(R.id.tv_left);
        rightView = findViewById(R.id.tv_right);

        tvContent.setText(content);
        rightView.setText(right);

        bindButtonClicks();

        setOutSideDismiss(false);
    }


    public final void bindButtonClicks() {
        // One listener serves both buttons and branches on the clicked view's id.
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
        return createPopupById(R.layout.pop_title_confirm_only);
    }

    public interface TitleConfirmListener {
        void onLeftClick();

        void onRightClick();
    }
}
