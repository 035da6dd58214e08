/*
 * Declares the contract for a column news list: the Presenter runs doAdvance by id, position and
 * state and requests live lists from an existing NewsContentResult, and the View has empty default
 * handlers for both results.
 */
package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * 首页新闻,栏目新闻列表信息
 */
public interface STNewsListFragmentWrapper {
    interface View extends IBaseView<Presenter> {
        default void handleLiveResult(NewsContentResult result, int needLoad) {
        }

        default void handleDoAdvance(int position, int state) {
        }
    }

    interface Presenter extends IBasePresenter {

        void doAdvance(String id, int position, int state);

        void requestLiveListByState(NewsContentResult result);
    }
}
