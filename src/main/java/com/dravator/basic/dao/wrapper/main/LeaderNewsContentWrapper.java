/*
 * Pairs requestLeaderNewsContent, driven by LeaderNewsContentParams, with handleLeaderNewsContent.
 * That handler receives the same NewsContentResult type used by the other news-list contracts
 * here.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.main.LeaderNewsContentParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of a leader's news list (contents of one label).
 */
public interface LeaderNewsContentWrapper {

    interface View extends IBaseView<Presenter> {
        void handleLeaderNewsContent(NewsContentResult newsContentResult);
    }

    interface Presenter extends IBasePresenter {
        void requestLeaderNewsContent(LeaderNewsContentParams params);
    }
}
