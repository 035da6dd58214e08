package com.dravator.basic.dao.presenter.shot;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.shot.ListParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.shot.ShotListWrapper;

import data.LogicApi;

/**
 * Presenter of the shot list: a page of shots straight from the back end; a refused reply goes to
 * handleError with its message.
 */
public class ShotListPresenter extends BasePresenter<ShotListWrapper.View> implements ShotListWrapper.Presenter {

    public ShotListPresenter(Context context, ShotListWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestShotList(ListParams params) {
        call(RetrofitManager.getInstance().create(LogicApi.class).getShotList(params.getMapNotNull()), "requestShotList", result -> {
            if (result.isSuccess()) {
                mView.handleShotList(result);
            } else {
                handleError(true, "requestShotList", result.status, result.msg);
            }
        });
    }
}
