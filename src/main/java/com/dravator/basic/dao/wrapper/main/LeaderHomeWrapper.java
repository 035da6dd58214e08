/*
 * Pairs a parameterless requestFirstLeaderChannel with handleFirstLeaderChannel, which receives
 * the whole LeaderChannelListResult rather than a bare list.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.response.main.LeaderChannelListResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the leader home: the top-level leader channels.
 */
public interface LeaderHomeWrapper {

    interface View extends IBaseView<Presenter> {
        void handleFirstLeaderChannel(LeaderChannelListResult results);
    }

    interface Presenter extends IBasePresenter {
        void requestFirstLeaderChannel();
    }
}
