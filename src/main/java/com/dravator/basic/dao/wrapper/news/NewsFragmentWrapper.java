/*
 * Declares the contract for the home news page: the Presenter takes requests for news lists,
 * channels, EPG data, style cards, live programs, leader cards, praised-video lists and sign-in
 * activities, and the View receives results through handle methods. Every View method has an empty
 * default body, so a view overrides only the results it actually shows. requestNewsData comes in
 * four overloads that differ in which of the carousel, style-card, sticky-news and channel flags
 * the caller passes and whether a caching flag is given.
 */
package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.main.ChannelInfoParams;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.AlreadyPraiseVideoListParams;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.news.GetNewsBySiteCodeParams;
import com.dravator.basic.dao.model.params.news.LabelNewsParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.params.rft.EPGParams2;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;
import com.dravator.basic.dao.model.response.news.LeaderHomeCardBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean;
import com.dravator.basic.dao.model.response.user.SignInActivityResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * 首页新闻
 */
public interface NewsFragmentWrapper {
    interface View extends IBaseView<Presenter> {
        default void handleNewsListResult(NewsContentResult response) {
        }

        default void handleBannerResult(NewsContentResult result) {
        }

        default void handleMergeEPGNewsListResult(NewsContentResult result) {
        }

        default void handleStyleCardContents(NewsContentResult result) {
        }

        /**
         * Takes only a card type string rather than contents, unlike handleStyleCardContents,
         * which gets the full NewsContentResult.
         */
        default void updateStyleCardData(String cardType) {
        }

        /**
         * Receives the FollowMediaParams along with the response, so the view can match the result
         * to the media the follow call was for; the cancel handler below does the same.
         */
        default void handleAddFollowSubscribe(CommonResponse response, FollowMediaParams params) {
        }

        default void handleCancelFollowSubscribe(CommonResponse response, FollowMediaParams params) {
        }

        default void handleChannelListByCode(ChannelListResult response) {
        }

        default void handleChannelInfo(ChannelInfoResponse response) {
        }

        default void handleNewsLiveProgramList(NewsLiveProgramResponse response) {
        }

        default void handleLeaderCardData(LeaderHomeCardBean response) {
        }

        /**
         * Receives an ActivitySignInRuleBean alongside the response, and its leading int matches
         * the type argument of getSignInActivity.
         */
        default void handleSignInActivity(int type,SignInActivityResponse response,ActivitySignInRuleBean bean) {
        }
    }

    interface Presenter extends IBasePresenter {

        void requestNewsListResult(NewsContentListParams params);

        void requestNewsBySiteCode(GetNewsBySiteCodeParams params);

        void requestNewsByLabel(LabelNewsParams params);

        void requestChannelListByCode(ChannelListParams params);

        void requestChannelInfo(ChannelInfoParams params);

        /**
         * Takes two ChannelListParams for two channel-list requests, while the View has only one
         * channel-list handler, handleChannelListByCode.
         */
        void requestTwoChildChannelList(ChannelListParams params, ChannelListParams params2);

        /**
         * Takes an existing NewsContentResult alongside the EPG params;
         * handleMergeEPGNewsListResult is the View's only handler named for EPG data.
         */
        void requestEPG(EPGParams2 params, NewsContentResult newsContentResult);

        /**
         * Overloads of requestNewsData add flags for requesting the carousel, style cards and sticky
         * news; these shorter forms leave the flags to the implementation.
         */
        void requestNewsData(ChannelBean channel, int page);

        void requestNewsData(boolean isNeedRequestCarousel, boolean isNeedRequestStyleCard, boolean isNeedRequestStickNews, ChannelBean channel, int page);

        /**
         * Adds a canCache switch to the two-argument form; none of the other overloads takes a
         * caching flag.
         */
        void requestNewsData(ChannelBean channel, int page, boolean canCache);

        /**
         * isShowChannel says whether the channel's news list is requested along with the other
         * parts.
         */
        void requestNewsData(boolean isNeedRequestCarousel, boolean isNeedRequestStyleCard, boolean isNeedRequestStickNews, boolean isShowChannel, ChannelBean channel, int page);

        /**
         * pageSize is the number of contents per page.
         */
        void requestChannelAllContentsRx(ChannelBean channel, int page, int pageSize);

        /**
         * Takes a prepared GetChannelAllContentsParams along with the channel, while
         * requestChannelAllContentsRx takes page and pageSize instead.
         */
        void requestChannelAllContents(ChannelBean channel, GetChannelAllContentsParams params);

        void requestStyleCardContents(StyleCardContentsParams params);

        void requestLiveProgram(NewsLiveProgramParams params);

        /**
         * Takes no arguments, so whatever it needs comes from the presenter's own state; the
         * View's handleLeaderCardData takes a LeaderHomeCardBean.
         */
        void requestLeaderCardData();

        void requestAlreadyPraise(AlreadyPraiseVideoListParams params);
        /**
         * The token and scene code are plain strings rather than a params object, unlike most
         * requests in this interface.
         */
        void getSignInActivity(int type,String token,String sceneCode);


    }
}
