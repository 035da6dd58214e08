/*
 * Builds the policy label request and the paged list request from the common BaseParam map. Each
 * goes through call, whose result lambda passes only the response's data to the view.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.CqljPolicyWrapper;

import java.util.HashMap;

import data.LogicApi;

/**
 * Loads the policy labels and, page by page, the policies of one label.
 */
public class CqljPolicyPresenter extends BasePresenter<CqljPolicyWrapper.View> implements CqljPolicyWrapper.Presenter {

    /**
     * Fixed number of policies asked for per page, sent as pageSize with every list request.
     */
    public static final int PAGE_SIZE = 20;

    public CqljPolicyPresenter(Context context, CqljPolicyWrapper.View view) {
        super(context, view);
    }

    private LogicApi api() {
        return RetrofitManager.getInstance().create(LogicApi.class);
    }

    @Override
    public void requestLabel() {
        call(api().getPolicyLabelList(new BaseParam().getMap()), "requestLabel", result -> mView.handleLabel(result.getData()));
    }

    @Override
    public void requestList(int page, String channelId) {
        HashMap<String, String> map = new BaseParam().getMap();
        // Page number and size go as strings, so page 3 sends pageNum "3" and pageSize "20".
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        // A null channelId is sent as an empty labelId rather than being left out.
        map.put("labelId", channelId == null ? "" : channelId);
        call(api().getPolicyList(map), "requestList", result -> mView.handleList(result.getData()));
    }
}
