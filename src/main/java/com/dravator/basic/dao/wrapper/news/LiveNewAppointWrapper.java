/*
 * Declares the contract for a second live collection page: the Presenter requests paged,
 * state-filtered, searched and column live lists and runs doAdvance by id, position and state, and
 * the View gets NewsLiveContentResult lists, merge data and the position and state of each changed
 * item. The three column requests default to empty bodies, so a presenter that shows no columns
 * need not implement them, and there is no cancel counterpart to doAdvance here.
 */
package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.live.LiveNewSearchListParams;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.model.response.news.NewsLiveMergeData2;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * 直播V2集合页
 */
public interface LiveNewAppointWrapper {
    interface View extends IBaseView<Presenter> {
        void handleLiveResult(NewsLiveContentResult result);

        default void handleDoAdvance(int position,int state) {
        }
        default void handleLiveMergeResult(NewsLiveMergeData2 result){}
    }

    interface Presenter extends IBasePresenter {

        void requestLiveList(int pageNum, int pageSize, int state, int type);

        void doAdvance(String id, int position,int state);

        void requestLiveListByState(int pageNum);

        void requestSearchLiveList(LiveNewSearchListParams params);

        default void requestColumnLiveList(String term, int pageNum, int pageSize, int state, int type){}
        default void requestColumnLiveListByCode(String id, int pageNum){}
        default void requestColumnPreviewLive(String id, int pageNum){}
    }
}
