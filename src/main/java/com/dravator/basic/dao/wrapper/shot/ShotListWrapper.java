package com.dravator.basic.dao.wrapper.shot;

import com.dravator.basic.dao.model.params.shot.ListParams;
import com.dravator.basic.dao.model.response.shot.ShotListResoponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the shot list: a page of shots, or the error of the request.
 */
public interface ShotListWrapper {

    interface View extends IBaseView<Presenter> {
        void handleShotList(ShotListResoponse response);
    }

    interface Presenter extends IBasePresenter {
        void requestShotList(ListParams params);
    }
}
