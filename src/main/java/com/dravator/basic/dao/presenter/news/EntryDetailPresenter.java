/*
 * Loads an activity entry's detail through request(), whose reply comes back in
 * handleSuccessReply, and the host's time stamp through call(), whose lambda passes it to the
 * view.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.RequestEntryDetailLogic;
import com.dravator.basic.dao.model.params.news.EntryDetailParams;
import com.dravator.basic.dao.model.response.news.EntryDetailResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.EntryDetailWrapper;

import java.util.HashMap;

import api.NewsApi;
import data.DataApi;
import io.reactivex.rxjava3.core.Observable;

/**
 * An activity entry's page: its detail, and the activity host's time stamp.
 */
public class EntryDetailPresenter extends BasePresenter<EntryDetailWrapper.View> implements EntryDetailWrapper.Presenter {

    public EntryDetailPresenter(Context context, EntryDetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestEntryDetailResult(EntryDetailParams params) {
        // The params go to request() with the logic class; that class's name picks the branch in
        // handleSuccessReply.
        request(params, RequestEntryDetailLogic.class);
    }

    @Override
    public void requestVoteTimeStamp() {
        // getTimestampEntry gets an empty map, so the request carries no fields; fromCallable
        // holds back DataApi.execute until subscription.
        call(Observable.fromCallable(() -> DataApi.execute(
                        RetrofitManager.getInstance().create(NewsApi.class).getTimestampEntry(new HashMap<>()))),
                "requestVoteTimeStamp", result -> mView.handleEntryTimeStamp(result));
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        // Only the entry detail logic is matched; any other reply, or one that comes after the
        // view is gone, is ignored.
        if (mView != null && RequestEntryDetailLogic.class.getName().equals(requestLogic)) {
            mView.handleEntryDetailResult((EntryDetailResult) reply);
        }
    }
}
