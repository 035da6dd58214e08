package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.core.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Two-button popup with content text and a right-button label. The left button keeps its layout
 * text.
 */
public class TitleConfirmPopup extends BasePopupWindow {

    public TextView leftView;
    public TextView rightView;
    public TitleConfirmListener callback;

    public TitleConfirmPopup(Context context, CharSequence content, String right, TitleConfirmListener listener) {
        super(context);
        // callback is used without a null check, so a null listener throws when a button is
        // tapped.
        callback = listener;
        U(false);
        Y(false);

        T(false);

        TextView tvContent = k(R.id.tv_content);
        leftView = k(R.id.tv_left);
        rightView = k(R.id.tv_right);

        tvContent.setText(content);
        rightView.setText(right);

        bindButtonClicks();

        S(false);
    }


    public final void bindButtonClicks() {
        d0(new View.OnClickListener() {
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

    @Override
    public View x() {
        return f(R.layout.pop_title_confirm_only);
    }

    public interface TitleConfirmListener {
        void onLeftClick();

        void onRightClick();
    }
}
