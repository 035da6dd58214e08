/*
 * Requests the leader channel list with only the common BaseParam fields and passes the whole
 * response to the view, unlike LeaderListPresenter, which reads just the first channel's id.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.LeaderHomeWrapper;

import data.LogicApi;

/**
 * Loads the top-level leader channels.
 */
public class LeaderHomePresenter extends BasePresenter<LeaderHomeWrapper.View> implements LeaderHomeWrapper.Presenter {

    public LeaderHomePresenter(Context context, LeaderHomeWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestFirstLeaderChannel() {
        // No paging or filter fields are sent, only the common parameters.
        call(RetrofitManager.getInstance().create(LogicApi.class).getLeaderChannelList(new BaseParam().getMap()),
                "requestFirstLeaderChannel", result -> mView.handleFirstLeaderChannel(result));
    }
}
