/*
 * Contract for a full-screen live channel screen. The Presenter loads the channel list with no
 * arguments and a column's live list from ChannelLiveListparams. Both View callbacks have empty
 * defaults.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.main.ChannelLiveListparams;
import com.dravator.basic.dao.model.response.LiveChannelListResult;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface LiveFullscreenChannelWrapper {


    interface View extends IBaseView<Presenter> {

        default void handleChannelList(LiveChannelListResult result) {
        }

        default void handleChannelListById(NewsLiveContentResult liveContentResult) {

        }
    }

    interface Presenter extends IBasePresenter {

        void requestChannelList();

        void requestColumnLiveList(ChannelLiveListparams channelLiveListparams);
    }
}
