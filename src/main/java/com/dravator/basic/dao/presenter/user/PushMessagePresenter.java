package com.dravator.basic.dao.presenter.user;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.BaseListParam;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.PushMessageWrapper;

import api.ApiService;

/**
 * Presenter of the push inbox: loads a page of pushes and tells the view whether it was the
 * last one (less than a full page).
 */
public class PushMessagePresenter extends BasePresenter<PushMessageWrapper.View> implements PushMessageWrapper.Presenter {

    public PushMessagePresenter(Context context, PushMessageWrapper.View view) {
        super(context, view);
    }

    @Override
    public void getPushList(int pageNumber) {
        BaseListParam params = new BaseListParam(pageNumber);
        call(RetrofitManager.getInstance().create(ApiService.class).getPushContentList(params.getMap()), "getPushList", result -> {
            mView.hideLoading();
            if (!result.isSuccess()) {
                mView.handleError(true, "getPushList", result.status, result.msg);
                return;
            }
            int size = result.getList() == null ? 0 : result.getList().size();
            mView.showPushMessageList(result.getList(), size < params.pageSize);
        });
    }
}
