/*
 * Runs a reduced basic-functions mode. It sets the mode flag, themes an exit bar, and shows one
 * recommended news channel built from a tag. The tag comes from the recommend tab config, then the
 * theme's default channel code, then the first channel of the first footer tab. Confirming the
 * exit dialog clears the flag and routes to the splash screen.
 */
package com.dravator.basic.main.activity;

import app.config.AppFeatureConfig;
import app.device.ColorUtils;
import app.alert.AlertDialogBuilder;
import app.navigation.ActivityNavigationCallback;
import app.util2.ChannelFragmentFactory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.view.CustomRefreshHeader;
import com.dravator.basic.common.widget.SmartRefreshHeaderView;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.main.ChannelDefaultData;
import com.dravator.basic.dao.model.response.main.TopNewsInfo;
import com.dravator.basic.main.R;

import java.util.List;

@Route(path = "/main/BasicFunctionsActivity")
public class BasicFunctionsActivity extends BaseActivity {

    @Override
    public int getLayoutId2() {
        return R.layout.activity_basic_functions;
    }

    @Override
    public String getStatusBarColor() {
        // The status bar takes the theme colour as a hex string.
        return ColorUtils.colorToHex(AppThemeInstance.getInstance().getThemeColor());
    }

    @Override
    public void initData2() {
        // Set on every entry; only the exit dialog's confirm clears it.
        AppFeatureConfig.setFirstBasicFunction(this, true);

        ImageView mIvExit = findViewById(R.id.iv_exit);
        // The icon and the text both open the same confirm dialog.
        mIvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        // White icon and text on a theme-coloured bar, so the exit control matches the status bar.
        mIvExit.setImageResource(R.drawable.icon_close_white);
        ((TextView) findViewById(R.id.tv_exit)).setTextColor(Color.WHITE);
        ((LinearLayout) findViewById(R.id.ll_exit)).setBackgroundColor(AppThemeInstance.getInstance().getThemeColor());

        ChannelBean channelBean = new ChannelBean();

        // First source: the configured recommend tab tag.
        String tag = AppFeatureConfig.getRecommendTabTag();
        if (TextUtils.isEmpty(tag)) {
            TopNewsInfo topNewsInfo = AppThemeInstance.getInstance().getTopNewsInfo();
            if (topNewsInfo != null) {
                // Second source: the default channel code from the theme's top news info, used
                // only when the first is empty.
                if (null != topNewsInfo.getDefaultChannel()) {
                    ChannelDefaultData channelDefaultData = topNewsInfo.getDefaultChannel();
                    if (channelDefaultData != null) {
                        tag = channelDefaultData.getDefaultCode();
                    }
                }
            }
        }

        if (TextUtils.isEmpty(tag)) {
            // 兜底推荐频道获取逻辑
            List<FootListBean> tabs = AppThemeInstance.getInstance().getAppTheme().getFootList();
            if (tabs != null && !tabs.isEmpty()) {
                List<ChannelBean> channels = AppThemeInstance.getInstance().getAppTheme().getFootList().get(0).getChannelList();
                if (channels != null && !channels.isEmpty()) {
                    tag = channels.get(0).getAlias();
                }
            }
        }
        // Builds a single inner channel at index 0 and type 1. Its list, carousel, style-card and
        // version JSON paths are each formatted from the same tag.
        channelBean.setIndex(0);
        channelBean.setChannelType(1);
        channelBean.setSourceType("inner");
        channelBean.setAlias(tag);
        channelBean.setJsonPath(String.format("https://news.example/json/channel/%s/list.json", tag));
        channelBean.setCarouselJsonPath(String.format("https://news.example/json/carousel/%s.carouseljson", tag));
        channelBean.setStyleCardJsonPath(String.format("https://news.example/json/styleCard/%s.styleCardjson", tag));
        channelBean.setVersionPath(String.format("https://news.example/json/channel/%s/channelversion.channeljson", tag));
        Bundle bundle = new Bundle();
        // The channel goes in the bundle under "channel" and also picks the postcard route in
        // ChannelFragmentFactory.
        bundle.putParcelable("channel", channelBean);
        Fragment fragment = (Fragment) ChannelFragmentFactory.buildChannelPostcard(channelBean).with(bundle).navigation();
        replaceFragment(R.id.frame_layout, fragment);
    }

    public final void showExitDialog() {
        new AlertDialogBuilder.AlertDialogBuilderImpl(activity)
                .setTitle(getString(R.string.app_tip))
                .setMessage(getString(R.string.close_basic_functions_tips))
                .setConfirmText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .setListener(new AlertDialogBuilder.AlertDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Cleared before routing, so the flag already reads false when the splash
                        // screen starts.
                        AppFeatureConfig.setFirstBasicFunction(BasicFunctionsActivity.this, false);
                        ARouter.getInstance().build("/main/SplashActivity")
                                .withTransition(0, R.anim.fade_out)
                                .navigation(BasicFunctionsActivity.this, new ActivityNavigationCallback(BasicFunctionsActivity.this));
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onInput(String text) {

                    }
                }).build().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh header colours are static, so the theme colour is reapplied on every resume.
        SmartRefreshHeaderView.themeColor = CustomRefreshHeader.themeColor = AppThemeInstance.getInstance().getThemeColor();
    }
}
