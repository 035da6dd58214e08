package popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

/**
 * A tip bubble under an anchor: a small arrow at a given x offset over a dark box with one text.
 */
public class PassCheckTipPopup extends BasePopupWindow {

    private final View arrowView;
    private final TextView tipView;

    public PassCheckTipPopup(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        arrowView = new View(context);
        arrowView.setBackgroundColor(Color.parseColor("#CC000000"));
        root.addView(arrowView, new LinearLayout.LayoutParams(8 * dp, 6 * dp));
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setBackgroundColor(Color.parseColor("#CC000000"));
        tipView.setPadding(10 * dp, 6 * dp, 10 * dp, 6 * dp);
        root.addView(tipView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** The colour of the mask behind the popup (0: none). */
    public void setMaskColor(int color) {
        setBackgroundColor(color);
    }

    /** Moves the arrow to x pixels from the popup's left edge. */
    public void setArrowOffset(int x) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
        params.leftMargin = Math.max(0, x - params.width / 2);
        arrowView.setLayoutParams(params);
    }

    public void setAnchorGravity(GravityMode mode, int gravity) {
        setPopupGravity(mode, gravity);
    }

    public void setTipText(CharSequence text) {
        tipView.setText(text);
    }

    public void showAtAnchor(View anchor) {
        showPopupWindow(anchor);
    }
}
