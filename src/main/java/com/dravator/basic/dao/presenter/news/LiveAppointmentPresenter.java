package com.dravator.basic.dao.presenter.news;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.LiveAppointWrapper;

import java.util.HashMap;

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
        call((type == 0 || type == 1 ? api().getMyAdvanceList(map) : api().getLiveListByState(map))
                        .map(NewsResponseParser::parseContentBody),
                "requestLiveList", result -> mView.handleLiveResult(result));
    }

    @Override
    public void requestLiveListByState(int pageNum) {
        call(api().getLiveListByState(fields(pageNum, 10)).map(NewsResponseParser::parseContentBody),
                "requestLiveListByState", result -> mView.handleLiveResult(result));
    }

    /** The scene lives whose title holds the keyword (the search's live tab). */
    public void searchLiveList(String keyword, int pageNum, int pageSize) {
        HashMap<String, String> map = fields(pageNum, pageSize);
        map.put("keyword", keyword == null ? "" : keyword);
        call(api().getLiveListByState(map).map(NewsResponseParser::parseContentBody),
                "searchLiveList", result -> mView.handleLiveResult(result));
    }

    @Override
    public void doAdvance(String id, int position) {
        HashMap<String, String> map = new BaseParam().getMapNotNull();
        map.put("id", id);
        call(api().doAdvanceRx(map), "doAdvance", result -> {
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
