/*
 * Shows the first-install hint as a full-screen dialog: centred white text on a dimmed background.
 * A tap on the text, which fills the window, closes it.
 */
package guide;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * Full-screen hint over the home page on first install; a tap closes it.
 */
public class FirstInstallGuide extends Dialog {

    public FirstInstallGuide(Context context) {
        super(context);
        // Android requires this before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView hint = new TextView(context);
        hint.setText("左右滑动切换频道，点击任意处开始使用");
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(16);
        hint.setGravity(Gravity.CENTER);
        hint.setOnClickListener(v -> dismiss());
        setContentView(hint);
        Window window = getWindow();
        if (window != null) {
            // This colour is black at alpha 0x99, about 60% opaque, so the home page shows
            // through.
            window.setBackgroundDrawable(new ColorDrawable(0x99000000));
            // This is set after the content so the dialog, and with it the tappable text, covers
            // the whole screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
