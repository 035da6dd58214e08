/*
 * Runs one programme search page with a direct API call and passes the result to the view's
 * handleSearchProgramList.
 */
package com.dravator.basic.dao.presenter.rtf;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.rft.RTFSearchParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.rtf.RftSearchWrapper;

import api.RftApiService;

/**
 * One page of the radio/TV programme search.
 */
public class RftSearchPresenter extends BasePresenter<RftSearchWrapper.View> implements RftSearchWrapper.Presenter {

    public RftSearchPresenter(Context context, RftSearchWrapper.View view) {
        super(context, view);
    }

    @Override
    public void searchProgram(RTFSearchParams params) {
        // All search terms and paging come from RTFSearchParams' map; the reply is not checked for
        // success here.
        call(RetrofitManager.getInstance().create(RftApiService.class).searchProgram(params.getMap()),
                "searchProgram", result -> mView.handleSearchProgramList(result));
    }
}
