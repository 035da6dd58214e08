package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.user.ModifyPwdParams;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the change-password screen: the old and the new password go to the back end.
 */
public interface ModifyPwdWrappper {

    interface View extends IBaseView<Presenter> {
        void handleModifyPwdResult(CommonResponse result);

        void handleSetPwd(CommonResponse result);
    }

    interface Presenter extends IBasePresenter {
        void modifyPwd(ModifyPwdParams params);
    }
}
