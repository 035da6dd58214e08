/*
 * Pairs requestLeaderDetail, driven by LeaderDetailParams, with handleLeaderDetail, which receives
 * a LeaderDetailBean. Failures reach the view through IBaseView.handleError.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.main.LeaderDetailParams;
import com.dravator.basic.dao.model.response.main.LeaderDetailBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the leader detail screen.
 */
public interface LeaderDetailWrapper {

    interface View extends IBaseView<Presenter> {
        void handleLeaderDetail(LeaderDetailBean result);
    }

    interface Presenter extends IBasePresenter {
        void requestLeaderDetail(LeaderDetailParams params);
    }
}
