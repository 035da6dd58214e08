/*
 * Serves a live's screen: detail, chat comments, praise, collecting, booking, gifts, points, watch
 * count, ads, activities and the real-time address of a slow live. Requests tied to a logic class
 * go through request() and come back in handleSuccessReply. That method picks the view method by
 * the logic's name and casts the reply to that logic's type. The rest go through call() with a tag
 * and a lambda. Requests run through DataApi.execute or execute() are wrapped in fromCallable, so
 * they start only on subscription. Ads and activities are parsed from a site JSON file fetched by
 * its URL.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.live.CancelAdvanceLogic;
import com.dravator.basic.dao.logic.live.DoAdvanceLogic;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.AddLiveCommentLogic;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.logic.news.LiveAddPraiseLogic;
import com.dravator.basic.dao.logic.news.LiveCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.RequestLiveReportListLogic;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.allive.GetGiftListParams;
import com.dravator.basic.dao.model.params.allive.NewsLiveSendGiftParams;
import com.dravator.basic.dao.model.params.live.AddLiveCommentParams;
import com.dravator.basic.dao.model.params.live.DoAdvanceParams;
import com.dravator.basic.dao.model.params.live.LiveActivityParams;
import com.dravator.basic.dao.model.params.live.LiveAdListParams;
import com.dravator.basic.dao.model.params.live.LiveIdParam;
import com.dravator.basic.dao.model.params.live.LivePraiseCountParams;
import com.dravator.basic.dao.model.params.live.LiveReportParams;
import com.dravator.basic.dao.model.params.live.SlowLiveParam;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.AddReadCountParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.LiveAddPraiseParams;
import com.dravator.basic.dao.model.params.news.LiveUserSignParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.response.live.DoAdvanceResult;
import com.dravator.basic.dao.model.response.live.LiveReportListResult;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.LiveActivityWrapper;

import java.util.HashMap;

import api.ApiService;
import api.NewsApi;
import app.config.NewsResponseParser;
import data.DataApi;
import io.reactivex.rxjava3.core.Observable;

/**
 * A live's screen: its detail, scenes, ads and activities, praise, collect, booking, chat
 * messages, gifts and watch count. Requests with a logic go through request(); the rest are
 * calls of NewsApi answered on the main thread.
 */
public class LiveActivityPresenter extends BasePresenter<LiveActivityWrapper.View> implements LiveActivityWrapper.Presenter {

    public LiveActivityPresenter(Context context, LiveActivityWrapper.View view) {
        super(context, view);
    }

    /**
     * Both service getters ask RetrofitManager for the service on every use; the presenter keeps
     * no reference.
     */
    private NewsApi api() {
        return RetrofitManager.getInstance().create(NewsApi.class);
    }

    private ApiService service() {
        return RetrofitManager.getInstance().create(ApiService.class);
    }

    @Override
    public void requestActivityResult(LiveActivityParams params) {
        // Only a live's activity JSON file names its activities.
        if (TextUtils.isEmpty(params.getJsonUrl())) {
            return;
        }
        // The fetched file goes through NewsResponseParser.parseLiveActivity before it reaches the
        // view.
        call(service().getSiteJson(params.getJsonUrl()).map(NewsResponseParser::parseLiveActivity),
                "requestActivityResult", result -> mView.handleActivityResult(result));
    }

    @Override
    public void requestNewsDetailResult(NewsDetailParams params) {
        // The reply comes back as a NewsDetailResult in handleSuccessReply.
        request(params, RequestNewsDetailLogic.class);
    }

    /** No screen shows the praise count; the live's detail carries it. */
    @Override
    public void requestPraiseCountResult(LivePraiseCountParams params) {
    }

    @Override
    public void addPraise(LiveAddPraiseParams params) {
        // Adding and cancelling praise use separate logics, so handleSuccessReply can send each
        // reply to its own view method.
        request(params, LiveAddPraiseLogic.class);
    }

    @Override
    public void cancelPraise(LiveAddPraiseParams params) {
        request(params, LiveCancelPraiseLogic.class);
    }

    @Override
    public void getUserSig(LiveUserSignParams params) {
        // The user config reply goes to handleGetUserSig as DataApi.execute returns it.
        call(Observable.fromCallable(() -> DataApi.execute(api().getUserConfig(params.getMap()))),
                "getUserSig", result -> mView.handleGetUserSig(result));
    }

    @Override
    public void requestDoAdvance(DoAdvanceParams params) {
        // Booking and cancelling are separate logics; both replies are cast to DoAdvanceResult.
        request(params, DoAdvanceLogic.class);
    }

    @Override
    public void requestCancelAdvance(DoAdvanceParams params) {
        request(params, CancelAdvanceLogic.class);
    }

    @Override
    public void addLiveComment(AddLiveCommentParams params) {
        // The reply is cast to CommonResponse, the only logic handled here that is answered with
        // that type.
        request(params, AddLiveCommentLogic.class);
    }

    /** The recharge presets, account and gift list belong to the paid-gift module, not served here. */
    @Override
    public void getRechargePreset() {
    }

    @Override
    public void getGiftList(GetGiftListParams params) {
    }

    @Override
    public void sendGift(NewsLiveSendGiftParams params) {
        // Of the gift methods, only sending a gift reaches the back end; the view gets the reply
        // as DataApi.execute returns it.
        call(Observable.fromCallable(() -> DataApi.execute(api().givePresent(params.getMap()))),
                "sendGift", result -> mView.handleSendGift(result));
    }

    @Override
    public void queryMyAccount() {
    }

    @Override
    public void queryIntegral() {
        // The points request carries only the base fields from BaseParam.getMapNotNull; the result
        // goes to handlePersonalIntegral.
        call(Observable.fromCallable(() -> DataApi.execute(service().getPersonalIntegral(new BaseParam().getMapNotNull()))),
                "queryIntegral", result -> mView.handlePersonalIntegral(result));
    }

    @Override
    public void requestLiveRead(String liveId) {
        // The live id is added to the base fields; a null liveId is stored as a null value.
        HashMap<String, String> map = new BaseParam().getMapNotNull();
        map.put("id", liveId);
        call(api().getLiveReadCount(map), "requestLiveRead", result -> mView.handleLiveWatchNum(result));
    }

    @Override
    public void requestAdList(LiveAdListParams params) {
        // Ads and ad detail fetch the same kind of site JSON but parse it with parseAdList and
        // parseAdDetail, respectively.
        call(service().getSiteJson(params.getJsonUrl()).map(NewsResponseParser::parseAdList),
                "requestAdList", result -> mView.handleAdList(result));
    }

    @Override
    public void requestAdDetail(LiveAdListParams params) {
        call(service().getSiteJson(params.getJsonUrl()).map(NewsResponseParser::parseAdDetail),
                "requestAdDetail", result -> mView.handleAdDetail(result));
    }

    @Override
    public void requestSlowLiveRealUrl(SlowLiveParam params) {
        // The observable from getRealTimePreview goes to call() unchanged.
        call(api().getRealTimePreview(params.getMap()), "requestSlowLiveRealUrl",
                result -> mView.handleSlowLiveRealUrl(result));
    }

    @Override
    public void addCollect(AddCollectParams params) {
        // Collect and uncollect replies are both cast to NewsCollectBean.
        request(params, AddCollectLogic.class);
    }

    @Override
    public void cancelCollect(CancelCollectParams params) {
        request(params, CancelCollectLogic.class);
    }

    @Override
    public void requestLiveReportList(LiveReportParams params) {
        // The report list comes back as a LiveReportListResult.
        request(params, RequestLiveReportListLogic.class);
    }

    @Override
    public void addVisitCount(AddReadCountParams params) {
        // The count request is executed and its response discarded; the callable returns true so
        // the observable has an item, and the empty lambda means the view is never told. If
        // execute() throws, the observable errors instead of emitting.
        call(Observable.fromCallable(() -> {
            api().addLiveReadCountByLog(params.getMap()).execute();
            return true;
        }), "addVisitCount", result -> { });
    }

    /** The gift button shows when the live's gift reward is on. */
    @Override
    public void queryGiftRewardConfig(LiveIdParam params) {
        // The reply's isSuccess() alone decides the flag; a failed reply passes false.
        call(Observable.fromCallable(() -> DataApi.execute(api().queryGiftReward(params.getMap()))),
                "queryGiftRewardConfig", result -> mView.showGiftReward(result.isSuccess()));
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        // Replies that arrive after the view is released are dropped before any cast.
        if (mView == null) {
            return;
        }
        // Each branch casts reply to the type its logic sends; a logic name with no branch is
        // ignored.
        if (RequestNewsDetailLogic.class.getName().equals(requestLogic)) {
            mView.handleNewsDetailResult((NewsDetailResult) reply);
        } else if (RequestLiveReportListLogic.class.getName().equals(requestLogic)) {
            mView.handleLiveReportList((LiveReportListResult) reply);
        } else if (LiveAddPraiseLogic.class.getName().equals(requestLogic)) {
            mView.handleAddPraise((NewsPraiseBean) reply);
        } else if (LiveCancelPraiseLogic.class.getName().equals(requestLogic)) {
            mView.handleCancelPraise((NewsPraiseBean) reply);
        } else if (DoAdvanceLogic.class.getName().equals(requestLogic)) {
            mView.handleDoAdvance((DoAdvanceResult) reply);
        } else if (CancelAdvanceLogic.class.getName().equals(requestLogic)) {
            mView.handleCancelAdvance((DoAdvanceResult) reply);
        } else if (AddLiveCommentLogic.class.getName().equals(requestLogic)) {
            mView.handleLiveComment((CommonResponse) reply);
        } else if (AddCollectLogic.class.getName().equals(requestLogic)) {
            mView.handleAddCollect((NewsCollectBean) reply);
        } else if (CancelCollectLogic.class.getName().equals(requestLogic)) {
            mView.handleCancelCollect((NewsCollectBean) reply);
        }
    }
}
