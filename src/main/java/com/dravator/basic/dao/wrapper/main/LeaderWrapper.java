/*
 * Contract for a leader list screen that can also load channel lists and news. Every View callback
 * has an empty default body, so a view implements only the results it shows. On the Presenter,
 * requestLeaderList, requestNewsData and requestChannelListByCode must be implemented, while
 * requestFirstLeaderChannel does nothing by default.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.LeaderListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface LeaderWrapper {


    interface View extends IBaseView<Presenter> {

        default void handleLeaderList(LeaderListResult info) {


        }

        /**
         * Receives the channel type as a bare int, the same kind of value requestLeaderList takes.
         */
        default void handleChannelType(int type){

        }

        default void handleNewsListResult(NewsContentResult newsContentResult){

        }

        default void handleChannelListByCode(ChannelListResult resultChannelList){

        }

    }

    interface Presenter extends IBasePresenter {

        /**
         * Takes the page number and the channel type of the leaders to list.
         */
        void requestLeaderList(int pageNum,int channelType);

        default void requestFirstLeaderChannel(){

        }

        void requestNewsData(NewsContentListParams params);

        void requestChannelListByCode(ChannelListParams params);
    }
}
