/*
 * Builds the paged requests for the live platform's lists and the booking call. Single-list
 * answers go through show to the view's handleLiveResult, the zipped live page goes to
 * handleLiveMergeResult, and a booking goes to handleDoAdvance. Each paging map starts from
 * fields, which adds pageNum and pageSize to the base parameters; each request then adds its own
 * filter (liveState or code) before sending.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.live.LiveNewListParam;
import com.dravator.basic.dao.model.params.live.LiveNewSearchListParams;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.model.response.news.NewsLiveMergeData2;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.LiveNewAppointWrapper;

import java.util.HashMap;

import api.NewsApi;
import io.reactivex.rxjava3.core.Observable;

/**
 * Lives of the live platform (liveapi): the user's bookings (type 0), the lives of a state, a
 * column's lives, the search, and booking (state 1) or cancelling (state 2) one.
 */
public class LiveNewAppointmentPresenter extends BasePresenter<LiveNewAppointWrapper.View> implements LiveNewAppointWrapper.Presenter {

    public LiveNewAppointmentPresenter(Context context, LiveNewAppointWrapper.View view, LifecycleOwner owner) {
        super(context, view);
    }

    /**
     * Every request in this class gets its NewsApi service through this method.
     */
    public NewsApi api() {
        return RetrofitManager.getInstance().create(NewsApi.class);
    }

    /**
     * Static so subclasses can build the same paging map. For example, fields(2, 10) gives the
     * base parameters' non-null map plus pageNum "2" and pageSize "10". A new BaseParam is made on
     * each call.
     */
    public static HashMap<String, String> fields(int pageNum, int pageSize) {
        HashMap<String, String> map = new BaseParam().getMapNotNull();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        return map;
    }

    /**
     * The name is the request's tag, passed on to call together with the single handler that all
     * list answers share.
     */
    public void show(Observable<NewsLiveContentResult> observable, String name) {
        call(observable, name, result -> mView.handleLiveResult(result));
    }

    @Override
    public void requestLiveList(int pageNum, int pageSize, int state, int type) {
        // Type 0 means the user's own bookings: that request takes a LiveNewListParam and never
        // reads state.
        if (type == 0) {
            show(api().getUserBookingLive(new LiveNewListParam(pageNum, pageSize)), "requestLiveList");
            return;
        }
        HashMap<String, String> map = fields(pageNum, pageSize);
        map.put("liveState", String.valueOf(state));
        show(api().getLiveList(map), "requestLiveList");
    }

    /**
     * The caller passes the row's position before the state, and gets both back.
     */
    @Override
    public void doAdvance(String id, int position, int state) {
        // Only liveId, state, siteId and, when the base parameters carry one, userId are sent in
        // the body.
        HashMap<String, String> body = new HashMap<>();
        body.put("liveId", id);
        body.put("state", String.valueOf(state));
        body.put("siteId", new BaseParam().getSiteId());
        // When the base map has no userId, the key is left out rather than sent as null.
        String userId = new BaseParam().getMapNotNull().get("userId");
        if (userId != null) {
            body.put("userId", userId);
        }
        // On a reply with isSuccess false nothing is called on the view, so the row keeps its old
        // state. On success the view gets back the position and the state it asked for.
        call(api().setBooking(body), "doAdvance", result -> {
            if (result.isSuccess()) {
                mView.handleDoAdvance(position, state);
            }
        });
    }

    /**
     * zip emits only once all three lists have arrived, in this order: state 3 at the given page,
     * then state 2 and state 1 both at page 1, ten per page. If any one of them fails, no merged
     * result is produced.
     */
    @Override
    public void requestLiveListByState(int pageNum) {
        // the live page's lists together: a page of playbacks, and the lives on air and to come
        call(Observable.zip(byState(pageNum, 3), byState(1, 2), byState(1, 1), NewsLiveMergeData2::new),
                "requestLiveListByState", result -> mView.handleLiveMergeResult(result));
    }

    /**
     * The page size is fixed at 10. For example, byState(1, 2) asks for the first ten lives in
     * state 2.
     */
    private Observable<NewsLiveContentResult> byState(int pageNum, int state) {
        HashMap<String, String> map = fields(pageNum, 10);
        map.put("liveState", String.valueOf(state));
        return api().getLiveList(map);
    }

    @Override
    public void requestSearchLiveList(LiveNewSearchListParams params) {
        // The search params' own non-null map is sent as it is, with nothing from fields added.
        show(api().findLiveList(params.getMapNotNull()), "requestSearchLiveList");
    }

    @Override
    public void requestColumnLiveList(String term, int pageNum, int pageSize, int state, int type) {
        // The column code goes in under the key code, next to the liveState filter.
        HashMap<String, String> map = fields(pageNum, pageSize);
        map.put("code", term);
        map.put("liveState", String.valueOf(state));
        show(api().getColumnLiveListByCode(map), "requestColumnLiveList");
    }

    @Override
    public void requestColumnLiveListByCode(String id, int pageNum) {
        // No liveState filter is added here, unlike requestColumnPreviewLive, which pins it.
        HashMap<String, String> map = fields(pageNum, 10);
        map.put("code", id);
        show(api().getColumnLiveListByCode(map), "requestColumnLiveListByCode");
    }

    @Override
    public void requestColumnPreviewLive(String id, int pageNum) {
        // Same as requestColumnLiveListByCode but with liveState fixed to "1", the state that
        // requestLiveListByState asks for as its last list.
        HashMap<String, String> map = fields(pageNum, 10);
        map.put("code", id);
        map.put("liveState", "1");
        show(api().getColumnLiveListByCode(map), "requestColumnPreviewLive");
    }
}
