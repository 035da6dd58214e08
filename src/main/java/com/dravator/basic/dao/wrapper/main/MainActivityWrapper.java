/*
 * Declares the main activity's presenter operations and the View handlers through which answers
 * return. Several Presenter calls (open, visit, share, praise and read counts, statistics, app
 * config) have no matching View handler. The View has six handlers, covering user info, web style,
 * integral, follow list, pop-up news and site info.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.main.PopNewsParams;
import com.dravator.basic.dao.model.params.news.AddIntegralParam;
import com.dravator.basic.dao.model.params.news.AddPraiseCountParams;
import com.dravator.basic.dao.model.params.news.AddReadCountParams;
import com.dravator.basic.dao.model.params.news.AddShareCountParams;
import com.dravator.basic.dao.model.params.politics.AddContentVisitParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.news.AddIntegralResponse;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the main (tabbed home) activity: app config, open/visit statistics, integral,
 * user data and the pop-up news.
 */
public interface MainActivityWrapper {

    interface View extends IBaseView<Presenter> {
        void handleUserInfo(UserInfoBean userInfo);

        /**
         * handleWebStyle receives only a boolean, not a response object.
         */
        void handleWebStyle(boolean webStyle);

        void handleAddIntegral(AddIntegralResponse addIntegralResponse);

        /**
         * handleUserFollowList carries no data; the view is only told that the event happened.
         */
        void handleUserFollowList();

        void handlePopNews(PopDataBean popDataBean);

        void handleSiteInfoResult(RequestSiteInfoResult result);
    }

    interface Presenter extends IBasePresenter {
        void requestAppConfig();

        void requestSiteInfo();

        void setOpenApp();

        void addContentVisit(AddContentVisitParams params);

        void openStatistic();

        void addIntegral(AddIntegralParam params);

        void setWebStyle();

        /**
         * requestAppAd takes the ad material's URL as a plain String instead of a params object.
         * No View method here receives its answer.
         */
        void requestAppAd(String materialUrl);

        void userInfo(UserInfoParams params);

        /**
         * userLocalData takes only a refresh flag, while userInfo takes a UserInfoParams object.
         */
        void userLocalData(boolean refresh);

        void addShareCount(AddShareCountParams params);

        void addPraiseCount(AddPraiseCountParams params);

        void addReadCount(AddReadCountParams params);

        /**
         * requestPopupsNews takes an isAutoClose flag beside its params, and handlePopNews
         * receives a single PopDataBean.
         */
        void requestPopupsNews(PopNewsParams params, boolean isAutoClose);
    }
}
