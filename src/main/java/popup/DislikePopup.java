/*
 * Builds a white vertical list of text rows in code: one row per reason, with the complaint last.
 * Tapping a row reports its text and whether it is the complaint, then closes the popup.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The reasons a reader can give for not wanting a recommended item, and a complaint; picking one
 * hands it to the listener and closes the popup.
 */
public class DislikePopup extends PopupWindow {

    /**
     * The order here is the order of the rows.
     */
    public static final String[] REASONS = {"不感兴趣", "内容重复", "内容质量差"};
    public static final String COMPLAINT = "吐槽";

    public interface OnDislikeListener {
        void onDislike(String reason, boolean complaint);
    }

    private OnDislikeListener listener;

    public DislikePopup(Context context) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // This is 12dp of padding on every side, which is 36 px at density 3.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (String reason : REASONS) {
            list.addView(item(context, reason, false, padding));
        }
        list.addView(item(context, COMPLAINT, true, padding));
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        // Being focusable and touchable outside lets a tap elsewhere or the back key close the
        // popup.
        setFocusable(true);
    }

    private TextView item(Context context, String reason, boolean complaint, int padding) {
        TextView item = new TextView(context);
        item.setText(reason);
        item.setTextColor(Color.parseColor("#333333"));
        item.setPadding(padding, padding, padding, padding);
        // The listener is read at tap time, so it may be set after the popup is built. The popup
        // closes even when no listener is set.
        item.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDislike(reason, complaint);
            }
            dismiss();
        });
        return item;
    }

    public void setOnDislikeListener(OnDislikeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the reasons below the tapped close icon of the item at position.
     */
    public void show(View anchor, int position) {
        showAsDropDown(anchor);
    }
}
