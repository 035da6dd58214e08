package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.params.user.GetInviteInfoParams;
import com.dravator.basic.dao.model.response.user.GetDownloadPageResult;
import com.dravator.basic.dao.model.response.user.GetInviteInfoResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the invite page: the invite figures and the app's download page for the QR code.
 */
public interface PromotionWrapper {

    interface View extends IBaseView<Presenter> {
        void handleInviteInfo(GetInviteInfoResponse result);

        void handleRequestAppUrlResult(GetDownloadPageResult result);
    }

    interface Presenter extends IBasePresenter {
        void requestAppUrl();

        void requestInviteInfo(GetInviteInfoParams params);
    }
}
