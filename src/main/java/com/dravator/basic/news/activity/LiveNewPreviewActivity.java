/*
 * Hosts a LiveNewAppointmentFragment under a title bar titled 直播预告 with a back button. The
 * fragment's arguments are the caller's extras with type set to 2.
 */
package com.dravator.basic.news.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.databinding.XinhuaActivityFragmentContainerBinding;

import app.me.ui.LiveNewAppointmentFragment;

/**
 * The live platform's coming lives (the header's "more"), each bookable:
 * LiveNewAppointmentFragment's preview list (type 2) with the list and channel alias it was
 * handed.
 */
@Route(path = "/news/activity/LiveNewPreviewActivity")
public class LiveNewPreviewActivity extends BaseTitleActivity<XinhuaActivityFragmentContainerBinding> {

    @Override
    public String getTitleName() {
        return "直播预告";
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setLeftButton(0, R.drawable.ic_back_black, v -> finish());
        // The extras are copied, or an empty Bundle is used, so the added type never writes into
        // the intent's own extras.
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        // This is written after the copy, so it replaces any type the caller passed.
        arguments.putInt("type", 2);
        LiveNewAppointmentFragment fragment = new LiveNewAppointmentFragment();
        fragment.setArguments(arguments);
        addFragment2(R.id.fl_content, fragment);
    }
}
