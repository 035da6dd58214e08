/*
 * Declares the party channel's contract. The Presenter has one request, requestNewsRecommResult,
 * and the View has two handlers: one for the recommended items and one for a NewsPropertiesResult.
 */
package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.news.NewsRecommParams;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

import java.util.List;

/**
 * The party-building channel: pages of the recommendation service's items.
 */
public interface PartyWrapper {

    interface View extends IBaseView<Presenter> {
        /**
         * The recommended items arrive as a bare List with an isRefresh flag, not as a result
         * object.
         */
        void handleNewsRecommResult(boolean isRefresh, List<NewsItemBean> list);

        void handleNewsPropertiesResult(NewsPropertiesResult result);
    }

    interface Presenter extends IBasePresenter {
        void requestNewsRecommResult(NewsRecommParams params);
    }
}
