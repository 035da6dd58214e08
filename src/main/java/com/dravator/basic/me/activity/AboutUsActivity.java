/*
 * Shows the about screen. When the base activity calls initData2, it binds the views from
 * floatWindowView, lets ARouter inject route extras, fills in the title, version text and
 * description, then loads the logo from the shared theme instance. The back button just finishes
 * the activity, and custom-edition builds hide the two provider lines.
 */
package com.dravator.basic.me.activity;

import app.util.AppContextHolder;
import app.util.ImageLoader;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.me.R;

import app.config.AppConfig;

@Route(path = "/me/AboutUsActivity")
public class AboutUsActivity extends BaseActivity {

    public TextView tvVersion;
    public ImageButton backBtn;
    public TextView titleTv;
    public ImageView logoIv;
    public TextView descriptionTv;
    public TextView techProviderTv;
    public TextView audioProviderTv;

    public View leftBtnView;

    /**
     * backBtn and leftBtnView resolve to the same left_btn view; the click listener is attached
     * through the untyped reference.
     */
    private void initViews(View contentView) {
        tvVersion = (TextView) contentView.findViewById(R.id.tv_version);
        backBtn = (ImageButton) contentView.findViewById(R.id.left_btn);
        titleTv = (TextView) contentView.findViewById(R.id.title_tv);
        logoIv = (ImageView) contentView.findViewById(R.id.iv_logo);
        descriptionTv = (TextView) contentView.findViewById(R.id.description);
        techProviderTv = (TextView) contentView.findViewById(R.id.tv_techProvider);
        audioProviderTv = (TextView) contentView.findViewById(R.id.tv_audioProvider);

        leftBtnView = contentView.findViewById(R.id.left_btn);
        leftBtnView.setOnClickListener(view -> onLeftBtnClick(view));
    }

    private void onLeftBtnClick(View v) {
        goBack();
    }

    private void goBack() {
        finish();
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initData2() {
        // Views must be bound first, because setupViews and the logo load below read these fields.
        initViews(floatWindowView);
        // 将当前Activity注入到ARouter
        ARouter.getInstance().inject(this);
        setupViews();
        ImageLoader.loadImage(1, activity, logoIv, AppThemeInstance.getInstance().getLogo(), 0.0F);
    }

    public final void setupViews() {
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.me_about_us);

        backBtn.setVisibility(View.VISIBLE);

        // The me_version_name resource is used as a format pattern that receives the version name
        // reported by AppContextHolder.
        tvVersion.setText(String.format(getResources().getString(R.string.me_version_name), AppContextHolder.getVersionName(this)));

        descriptionTv.setVisibility(View.VISIBLE);
        // LinkMovementMethod lets links inside the theme description respond to taps.
        descriptionTv.setMovementMethod(LinkMovementMethod.getInstance());
        descriptionTv.setText(AppThemeInstance.getInstance().getDescription());
        // Only custom editions change visibility here; in other builds the provider lines keep the
        // visibility set in the layout.
        if (AppConfig.isCustomEdition()) {
            techProviderTv.setVisibility(View.GONE);
            audioProviderTv.setVisibility(View.GONE);
        }
    }
}
