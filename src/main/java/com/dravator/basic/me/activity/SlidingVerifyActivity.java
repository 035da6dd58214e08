/*
 * Shows a full-screen page that hosts the sliding verification web page inside a web fragment.
 * When a SlidingVerifyEvent with a non-empty id arrives, the screen returns RESULT_OK with that id
 * in "slidingVerifyId" and closes. Pressing back returns result code 0, which is
 * Activity.RESULT_CANCELED.
 */
package com.dravator.basic.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.base.BaseFragment2;
import com.dravator.basic.dao.model.events.SlidingVerifyEvent;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.me.R;

import org.greenrobot.eventbus.Subscribe;

import app.config.AppFeatureConfig;

@Route(path = "/me/activity/SlidingVerifyActivity")
public class SlidingVerifyActivity extends BaseActivity {
    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.layout_dialog_sliding_verify;
    }

    @Override
    public void initData2() {
        // Web page type 21 is loaded with the configured verification URL and an empty title.
        WebBean webBean = new WebBean(21, "", AppFeatureConfig.getSlidingVerifyUrl());
        BaseFragment2 baseFragment2 = (BaseFragment2) ARouter.getInstance().build("/main/UrlFragment")
                .withParcelable("web_bean", webBean).navigation();
        replaceFragment(R.id.fl_content,baseFragment2);
    }

    @Override
    public void onBackPressed() {
        setResult(0);
        super.onBackPressed();
    }
    /**
     * Events with a null or empty id are ignored, so the page stays open until a real id arrives.
     */
    @Subscribe
    public void onSlidingVerifySuc(SlidingVerifyEvent slidingVerifyEvent) {
        if (slidingVerifyEvent != null && !TextUtils.isEmpty(slidingVerifyEvent.getId())) {
            Intent value = new Intent();
            value.putExtra("slidingVerifyId", slidingVerifyEvent.getId());
            setResult(Activity.RESULT_OK, value);
            finish();
        }
    }
}
