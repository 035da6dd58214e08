package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of a plain paged news list of one channel (news flash and hot-list screens).
 */
public interface NewsListWrapper {

    interface View extends IBaseView<Presenter> {
        void handleNewsListResponse(NewsContentResult result);
    }

    interface Presenter extends IBasePresenter {
        void requestNewsList(NewsContentListParams params);
    }
}
