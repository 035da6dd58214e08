/*
 * Declares the contract for a live collection page: the Presenter requests paged live lists, by
 * state or by page alone, and runs doAdvance and cancelAdvance on an item by id and list position,
 * and the View gets list and merge results plus the position of each changed item. The View is
 * typed on this Presenter through IBaseView.
 */
package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsLiveMergeData;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * 直播集合页
 */
public interface LiveAppointWrapper {
    interface View extends IBaseView<Presenter> {
        void handleLiveResult(NewsContentResult result);

        default void handleDoAdvance(int position) {
        }

        default void handleCancelAdvance(int position) {
        }
        default void handleLiveMergeResult(NewsLiveMergeData result){}
    }

    interface Presenter extends IBasePresenter {

        void requestLiveList(int pageNum, int pageSize, int state, int type);

        void doAdvance(String id, int position);

        void cancelAdvance(String id, int position);

        void requestLiveListByState(int pageNum);

    }
}
