/*
 * Declares the contract between a live broadcast screen and its presenter: the Presenter takes
 * request parameter objects for the activity, news detail, praise, user signature, advance,
 * comments, gifts, account, points, ads, slow-live URLs, collecting, reports, visit counts and
 * gift-reward config, and the View receives results through handle methods. The View is typed on
 * this Presenter through IBaseView. Most View handlers are abstract, so every implementation must
 * supply them; only the slow-live, add-collect, cancel-collect and watch-number handlers default
 * to empty bodies and may be left out.
 */
package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.common.base.CommonResponse;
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
import com.dravator.basic.dao.model.response.allive.GiftListResponse;
import com.dravator.basic.dao.model.response.allive.QueryMyAccountResponse;
import com.dravator.basic.dao.model.response.allive.RechargePresetResponse;
import com.dravator.basic.dao.model.response.allive.SendGiftResponse;
import com.dravator.basic.dao.model.response.live.ADDetailResponse;
import com.dravator.basic.dao.model.response.live.ADListResponse;
import com.dravator.basic.dao.model.response.live.DoAdvanceResult;
import com.dravator.basic.dao.model.response.live.LiveActivityBaseResult;
import com.dravator.basic.dao.model.response.live.LiveReportListResult;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.SlowLiveResponse;
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * 直播
 */
public interface LiveActivityWrapper {
    interface View extends IBaseView<Presenter> {
        void handleActivityResult(LiveActivityBaseResult response);

        void handleNewsDetailResult(NewsDetailResult response);

        /**
         * Add and cancel both deliver a NewsPraiseBean, so the payload type cannot tell the view
         * which action finished; the handler that is called does.
         */
        void handleAddPraise(NewsPraiseBean response);

        void handleCancelPraise(NewsPraiseBean response);

        void handleGetUserSig(NewsLiveUserSigBean response);

        /**
         * As with praise, doing and cancelling an advance share DoAdvanceResult, so the two
         * outcomes are told apart only by which handler receives them.
         */
        void handleDoAdvance(DoAdvanceResult response);

        void handleCancelAdvance(DoAdvanceResult response);

        void handleLiveComment(CommonResponse response);

        void handleGetGiftList(GiftListResponse response);

        void handleSendGift(SendGiftResponse response);

        void handleMyAccount(QueryMyAccountResponse myAccount);

        void handleRechargePreset(RechargePresetResponse response);

        /**
         * With an empty default body, a view that never plays a slow live can ignore the real-URL
         * result.
         */
        default void handleSlowLiveRealUrl(SlowLiveResponse response) {

        }

        //签到积分
        void handlePersonalIntegral(PersonalIntegralResponse response);

        //相关广告列表
        void handleAdList(ADListResponse response);

        //相关广告详情
        void handleAdDetail(ADDetailResponse response);

        //订阅收藏
        default void handleAddCollect(NewsCollectBean response) {
        }

        //取消订阅收藏
        default void handleCancelCollect(NewsCollectBean response) {
        }
        //打赏配置
        void showGiftReward(boolean status);

        //举报列表
        void handleLiveReportList(LiveReportListResult response);

        /**
         * Has an empty default, and no Presenter request here is named for a watch count, so which
         * call delivers a NewsPraiseBean-free NewsPropertiesBean here is up to the implementation.
         */
        default void handleLiveWatchNum(NewsPropertiesBean response) {
        }
    }

    interface Presenter extends IBasePresenter {
        void requestActivityResult(LiveActivityParams params);

        void requestNewsDetailResult(NewsDetailParams params);

        /**
         * No View handler is named for a praise-count result, while add and cancel praise share
         * LiveAddPraiseParams and each has its own handler.
         */
        void requestPraiseCountResult(LivePraiseCountParams params);

        void addPraise(LiveAddPraiseParams params);

        void cancelPraise(LiveAddPraiseParams params);

        void getUserSig(LiveUserSignParams params);

        void requestDoAdvance(DoAdvanceParams params);

        void requestCancelAdvance(DoAdvanceParams params);

        void addLiveComment(AddLiveCommentParams params);

        /**
         * Takes no arguments, as do queryMyAccount and queryIntegral, so any user or live id these
         * calls need must come from the presenter's own state.
         */
        void getRechargePreset();

        void getGiftList(GetGiftListParams params);

        void sendGift(NewsLiveSendGiftParams params);

        void queryMyAccount();

        void queryIntegral();

        /**
         * Takes the live id as a plain String, while addVisitCount takes an AddReadCountParams; no
         * View handler here is named for the outcome of either.
         */
        void requestLiveRead(String liveId);

        void requestAdList(LiveAdListParams params);

        /**
         * Uses the same LiveAdListParams type as requestAdList, while the View has separate
         * handlers typed on ADListResponse and ADDetailResponse.
         */
        void requestAdDetail(LiveAdListParams params);


        void requestSlowLiveRealUrl(SlowLiveParam params);

        void addCollect(AddCollectParams params);

        void cancelCollect(CancelCollectParams params);
        /**
         * Its counterpart handleLiveReportList is abstract, so every view must implement it even
         * if it never shows reports.
         */
        void requestLiveReportList(LiveReportParams params);

        void addVisitCount(AddReadCountParams params);

        /**
         * The View's only gift-reward method, showGiftReward, takes just a boolean rather than a
         * config object.
         */
        void queryGiftRewardConfig(LiveIdParam params);
    }

}
