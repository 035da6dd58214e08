/*
 * Shows a full-screen, non-cancelable image dialog. Tapping the image sends logged-in users to the
 * profile-editing route and others to phone login, then dismisses; the close button only
 * dismisses. Showing it stores false in shared preferences under a fixed key, so callers can read
 * that key before showing it again.
 */
package app.home.entry;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.login.UserManager;
import app.util2.RouteNavigator;
import app.util2.StatusBarUtils;

import com.dravator.basic.main.R;

import app.util.ImageLoader;
import app.util.SpUtils;

public class OlderEntranceDialog extends Dialog {

    public Activity activity;

    /**
     * Only this constructor sets activity, and show() writes the preference with that field.
     */
    public OlderEntranceDialog(Activity context, String imgUrl) {
        this(context, R.style.user_default_dialog, imgUrl);
        this.activity = context;
    }

    public OlderEntranceDialog(Context context, int themeResId, String imgUrl) {
        super(context, themeResId);
        // The back key and outside touches do not close it, so only the two click handlers dismiss
        // it.
        setCancelable(false);
        Window window = getWindow();
        window.setContentView(R.layout.layout_dialog_older_entrance);
        StatusBarUtils.setFullScreenWindow(window);
        window.setWindowAnimations(R.style.dialog_anim);
        // Clearing the decor padding and using MATCH_PARENT in both directions makes the window
        // cover the whole screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        ImageView ivImg = window.findViewById(R.id.iv_img);
        ImageLoader.with(context).load(imgUrl).into(ivImg);
        ivImg.setOnClickListener(view -> onConfirmClick(context, view));
        window.findViewById(R.id.ivClose).setOnClickListener(this::onCloseClick);
    }

    public final void onConfirmClick(Context context, View view) {
        if (UserManager.getInstance().isLoggedIn()) {
            RouteNavigator.openRoute("/me/ModifyInfoActivity");
        } else {
            // The context is cast to Activity, so this branch needs a dialog built with an
            // Activity; 57 is passed along with the login route.
            RouteNavigator.startActivityForRoute((Activity) context, "/me/loginByPhone", null, 57);
        }
        dismiss();
    }

    public final void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so the flag is stored only once the dialog has actually been
        // shown.
        SpUtils.put(activity, "KEY_SHOW_BINDING_STREET_GUILD_DIALOG", false);
    }

}
