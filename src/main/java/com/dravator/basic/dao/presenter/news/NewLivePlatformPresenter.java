package com.dravator.basic.dao.presenter.news;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.dravator.basic.dao.newlive.NewLivePlatformRetrofitManager;
import com.dravator.basic.dao.wrapper.news.LiveNewAppointWrapper;

import java.util.HashMap;

import api.NewLivePlatformApi;

/**
 * The live platform of the legacy theme: lists come from its own host with the lives' content
 * details (getColumnLiveWithInfoList); booking and the rest as LiveNewAppointmentPresenter.
 */
public class NewLivePlatformPresenter extends LiveNewAppointmentPresenter {

    public NewLivePlatformPresenter(Context context, LiveNewAppointWrapper.View view, LifecycleOwner owner) {
        super(context, view, owner);
    }

    @Override
    public void requestLiveList(int pageNum, int pageSize, int state, int type) {
        if (type == 0) {
            super.requestLiveList(pageNum, pageSize, state, type);
            return;
        }
        HashMap<String, String> map = fields(pageNum, pageSize);
        map.put("liveState", String.valueOf(state));
        show(NewLivePlatformRetrofitManager.getInstance().create(NewLivePlatformApi.class).requestColumnLiveWithInfoList(map),
                "requestLiveList");
    }
}
