/*
 * Builds in code a dialog pinned to the top of the screen that shows a permission notice's title
 * above its explanation. The white panel carries its own padding. The window is stripped of its
 * title and frame and stretched to full width, so the notice sits as a banner above other content.
 */
package com.dravator.luck.picture.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Notice shown at the top of the screen while the system permission prompt is open: why the app
 * asks (title and content).
 */
public class PermissionApplyInformDialog extends Dialog {

    public PermissionApplyInformDialog(Context context, String title, String content) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // 16 dp converted to pixels for the current screen density, truncated toward zero.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(16);
        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setTextSize(14);
        layout.addView(titleView);
        layout.addView(contentView);
        // A window feature has to be requested before setContentView, or the system throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            // The transparent window background removes the default dialog frame, so only the
            // white panel shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.TOP);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
