/*
 * Declares a channel page's contract with three Presenter requests, for channel info, the news
 * list and the news properties. Each is mirrored by a View handler that receives a whole response
 * object.
 */
package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.main.ChannelInfoParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of a channel's home: its info, its news and their read counts.
 */
public interface ChannelInfoWrapper {

    interface View extends IBaseView<Presenter> {
        void handleChannelInfo(ChannelInfoResponse result);

        void handleNewsListResponse(NewsContentResult result);

        void handleNewsProperties(NewsPropertiesResult result);
    }

    /**
     * The ids passed to requestNewsProperties are content ids joined with commas; for example,
     * contents 12, 34 and 56 become "12,34,56".
     */
    interface Presenter extends IBasePresenter {
        void requestChannelInfo(ChannelInfoParams params);

        void requestNewsList(NewsContentListParams params);

        /**
         * ids: the content ids, comma separated.
         */
        void requestNewsProperties(String ids);
    }
}
