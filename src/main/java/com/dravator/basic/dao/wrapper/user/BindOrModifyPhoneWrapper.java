package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.user.BindPhoneParams;
import com.dravator.basic.dao.model.params.user.ChangePhoneParams;
import com.dravator.basic.dao.model.params.user.IsNeedMergeParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.model.response.user.BindPhoneResult;
import com.dravator.basic.dao.model.response.user.IsNeedMergeResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of binding a phone to the account or changing it: the SMS code, the check whether the
 * number belongs to another account, the binding and the change.
 */
public interface BindOrModifyPhoneWrapper {

    interface View extends IBaseView<Presenter> {
        void handleSendCodeResult(CommonResponse result);

        void handleModifyPhoneResult(CommonResponse result);

        void handleBindPhoneResult(BindPhoneResult result);

        void handleIsNeedMergeResult(IsNeedMergeResult result);
    }

    interface Presenter extends IBasePresenter {
        void sendCode(SendCodeParams params);

        void sendChangePhoneCode(SendCodeParams params);

        void isNeedMerge(IsNeedMergeParams params);

        void bindPhone(BindPhoneParams params);

        void modifyPhone(ChangePhoneParams params);
    }
}
