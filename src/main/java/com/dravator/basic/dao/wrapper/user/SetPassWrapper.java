package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.user.RetrievePwdParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of setting a password by SMS code: sending the code and setting the new password.
 */
public interface SetPassWrapper {

    interface View extends IBaseView<Presenter> {
        void handleSendCodeResult(CommonResponse response);

        void handleRetrievePwd(CommonResponse response);
    }

    interface Presenter extends IBasePresenter {
        void sendCode(SendCodeParams params);

        void retrievePwd(RetrievePwdParams params);
    }
}
