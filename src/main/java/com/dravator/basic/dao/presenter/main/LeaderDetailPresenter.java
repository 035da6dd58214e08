/*
 * Sends the leader detail params to LogicApi through call and gives the view only the response's
 * data.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.main.LeaderDetailParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.LeaderDetailWrapper;

import data.LogicApi;

/**
 * Loads one leader's detail.
 */
public class LeaderDetailPresenter extends BasePresenter<LeaderDetailWrapper.View> implements LeaderDetailWrapper.Presenter {

    public LeaderDetailPresenter(Context context, LeaderDetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestLeaderDetail(LeaderDetailParams params) {
        // params.getMap() supplies every request field; nothing is added or checked here.
        call(RetrofitManager.getInstance().create(LogicApi.class).getLeaderDetail(params.getMap()),
                "requestLeaderDetail", result -> mView.handleLeaderDetail(result.getData()));
    }
}
