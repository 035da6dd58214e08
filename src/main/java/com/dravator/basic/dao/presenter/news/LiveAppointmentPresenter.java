/*
 * Loads scene live lists and books or cancels a live. Every list request builds its fields from
 * BaseParam with pageNum and pageSize, picks an endpoint, and maps the body through
 * NewsResponseParser.parseContentBody before call() hands it to the view. requestLiveListByState
 * zips three state lists into one NewsLiveMergeData, so the view gets nothing until all three have
 * answered. Booking and cancelling tell the view only when the reply reports success.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.LiveAppointWrapper;

import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsLiveMergeData;

import java.util.HashMap;

import io.reactivex.rxjava3.core.Observable;

import api.NewsApi;
import app.config.NewsResponseParser;

/**
 * Scene lives: the user's booked lives (getMyAdvanceList) or the lives of a state, and booking or
 * cancelling one (doAdvance/cancelAdvance).
 */
public class LiveAppointmentPresenter extends BasePresenter<LiveAppointWrapper.View> implements LiveAppointWrapper.Presenter {

    public LiveAppointmentPresenter(Context context, LiveAppointWrapper.View view, LifecycleOwner owner) {
        super(context, view);
    }

    private NewsApi api() {
        return RetrofitManager.getInstance().create(NewsApi.class);
    }

    /**
     * Shared by every list request; page 2 of size 20 adds pageNum "2" and pageSize "20", both as
     * strings.
     */
    private static HashMap<String, String> fields(int pageNum, int pageSize) {
        HashMap<String, String> map = new BaseParam().getMapNotNull();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        return map;
    }

    /**
     * Types 0 and 1 are the tabs of the user's bookings; any other type lists all lives of the
     * state.
     */
    @Override
    public void requestLiveList(int pageNum, int pageSize, int state, int type) {
        HashMap<String, String> map = fields(pageNum, pageSize);
        map.put("state", String.valueOf(state));
        // Type 0 or 1 calls getMyAdvanceList and any other type calls getLiveListByState, and
        // state is sent either way; type 1 with state 2 sends state 2 to getMyAdvanceList, while
        // type 5 sends it to getLiveListByState.
        call((type == 0 || type == 1 ? api().getMyAdvanceList(map) : api().getLiveListByState(map))
                        .map(NewsResponseParser::parseContentBody),
                "requestLiveList", result -> mView.handleLiveResult(result));
    }

    /** The live page's lists together: a page of playbacks, and the lives on air and to come. */
    @Override
    public void requestLiveListByState(int pageNum) {
        // zip emits once, with one item from each source. The state 3 list follows pageNum, while
        // states 2 and 1 always load page 1 with 10 items. An error in any source fails the whole
        // merge.
        call(Observable.zip(byState(pageNum, 3), byState(1, 2), byState(1, 1), NewsLiveMergeData::new),
                "requestLiveListByState", result -> mView.handleLiveMergeResult(result));
    }

    private Observable<NewsContentResult> byState(int pageNum, int state) {
        HashMap<String, String> map = fields(pageNum, 10);
        map.put("state", String.valueOf(state));
        return api().getLiveListByState(map).map(NewsResponseParser::parseContentBody);
    }

    /** The scene lives whose title holds the keyword (the search's live tab). */
    public void searchLiveList(String keyword, int pageNum, int pageSize) {
        HashMap<String, String> map = fields(pageNum, pageSize);
        // A null keyword is sent as an empty string; no state field is set, unlike
        // requestLiveList.
        map.put("keyword", keyword == null ? "" : keyword);
        call(api().getLiveListByState(map).map(NewsResponseParser::parseContentBody),
                "searchLiveList", result -> mView.handleLiveResult(result));
    }

    @Override
    public void doAdvance(String id, int position) {
        HashMap<String, String> map = new BaseParam().getMapNotNull();
        map.put("id", id);
        call(api().doAdvanceRx(map), "doAdvance", result -> {
            // A failed reply calls nothing on the view.
            if (result.isSuccess()) {
                mView.handleDoAdvance(position);
            }
        });
    }

    @Override
    public void cancelAdvance(String id, int position) {
        HashMap<String, String> map = new BaseParam().getMapNotNull();
        map.put("id", id);
        call(api().cancelAdvanceRx(map), "cancelAdvance", result -> {
            if (result.isSuccess()) {
                mView.handleCancelAdvance(position);
            }
        });
    }
}
