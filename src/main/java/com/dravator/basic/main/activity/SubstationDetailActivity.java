/*
 * Shows one channel's detail page. It reads the "channel" parcelable from the extras and tints the
 * status bar and title bar with the app theme color. It then loads the
 * "/main/SubstationDetailFragment" route through ARouter into view_content, with the channel in
 * its arguments. initWidget and initData both read the channel field, so they rely on
 * parseIntentExtras having filled it.
 */
package com.dravator.basic.main.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseViewBindingActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;
import com.dravator.xinhuasdk.databinding.ActivityBaseTitleVBinding;

import app.util2.StatusBarUtils;

@Route(path = "/main/SubstationDetailActivity")
public class SubstationDetailActivity extends BaseViewBindingActivity<ActivityBaseTitleVBinding> {

    public ChannelBean channel;

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public boolean parseIntentExtras(Bundle intent) {
        if (intent != null) {
            channel = intent.getParcelable("channel");
        }
        return super.parseIntentExtras(intent);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        int themeColor = AppThemeInstance.getInstance().getThemeColor();

        StatusBarUtils.setStatusBarColor(this, themeColor);
        StatusBarUtils.setLightStatusBarMode(this);

        // Without a channel the title bar keeps its default look and has no back handler, while
        // the fragment still opens with a null channel argument.
        if (channel != null) {


            viewBinding.navTitleBar.setTitle(channel.getName());

            viewBinding.navTitleBar.setBackgroundColor(themeColor);
            viewBinding.navTitleBar.setTitleColor(ContextCompat.getColor(this, com.dravator.basic.core.R.color.white));
            viewBinding.navTitleBar.setLeftBtnOnlyImage(R.drawable.ic_back_white);
            viewBinding.navTitleBar.setLeftBtnOnClickListen(this::onBackClick);
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        Bundle bundle = new Bundle();
        bundle.putParcelable("channel", channel);
        // On a fragment route, navigation returns a new instance instead of starting a screen; the
        // cast requires that route to resolve to an androidx Fragment.
        Fragment fragment = (Fragment) ARouter.getInstance()
                .build("/main/SubstationDetailFragment")
                .with(bundle).navigation();
        replaceFragment(R.id.view_content, fragment);

    }


}
