/*
 * Full-screen, non-cancelable dialog that offers entry into the elder edition. Tapping the image
 * routes to one of two elder main activities, and tapping close just dismisses. Showing the dialog
 * writes false under a preference key.
 */
package app.home.entry;

import app.util.SpUtils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.main.R;

import app.navigation.NavigationCallback;

import app.config.AppConfig;
import app.util.ImageLoader;

import app.util2.StatusBarUtils;

public class ElderGuideDialog extends Dialog {

    public Context context;

    /**
     * show() reads the context field, and only this constructor assigns it, so with the
     * two-argument form that field stays null.
     */
    public ElderGuideDialog(Context context) {
        this(context, R.style.user_default_dialog);
        this.context = context;
    }

    public ElderGuideDialog(Context context, int theme) {
        super(context, theme);
        setCancelable(false);
        // 设置外层不会消失
        Window window = getWindow();
        // 设置内容界面
        window.setContentView(R.layout.layout_dialog_older_entrance);
        // Window setup runs in a fixed order: content first, then full-screen flags, animation,
        // zero decor padding and match-parent size, so the artwork fills the screen without the
        // default dialog inset.
        StatusBarUtils.setFullScreenWindow(window);
        window.setWindowAnimations(R.style.dialog_anim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        ImageView ivImg = window.findViewById(R.id.iv_img);
        ImageLoader.loadImage(ivImg, "icon_older_version.png");
        ivImg.setOnClickListener(view -> onEnterClick(context, view));
        ImageView ivClose = window.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> onCloseClick(v));
    }

    public final void onEnterClick(Context context, View view) {
        dismiss();
        // The edition flag picks the route path. withTransition(0, fade_out) means no enter
        // animation and a fade-out for the screen being left.
        String page =
                AppConfig.isJyqhEdition() ? "/main/JYQHElderEditionMainActivity" : "/main/ElderEditionMainActivity";
        ARouter.getInstance().build(page)
                .withTransition(0, R.anim.fade_out).navigation(context, new NavigationCallback(context));
    }

    public final void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        SpUtils.putBoolean(context, "KEY_SHOW_ELDER_GUILD_DIALOG", false);
    }
}
