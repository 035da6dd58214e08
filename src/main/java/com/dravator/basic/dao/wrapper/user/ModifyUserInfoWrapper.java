/*
 * Declares the profile and settings requests and the callbacks answering them. requestLoginOut
 * answers through handleLoginOutResult, modifyUserInfo through handleModifyUserInfoResult,
 * sendCode through handleSendCodeResult and uploadHeadImg through handleUploadHeadImgResult.
 */
package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.user.ModifyUserInfoParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.model.params.user.UploadHeadImgParams;
import com.dravator.basic.dao.model.response.user.UploadHeadImgResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the profile and settings screens: changing the profile, uploading the head image,
 * sending a code to the user's phone and signing out.
 */
public interface ModifyUserInfoWrapper {

    interface View extends IBaseView<Presenter> {
        void handleSendCodeResult(CommonResponse result);

        void handleLoginOutResult(CommonResponse result);

        /**
         * The params sent to modifyUserInfo come back with the response, so the View can read
         * which change the answer concerns.
         */
        void handleModifyUserInfoResult(CommonResponse result, ModifyUserInfoParams params);

        void handleUploadHeadImgResult(UploadHeadImgResult result);
    }

    interface Presenter extends IBasePresenter {
        void requestLoginOut();

        void modifyUserInfo(ModifyUserInfoParams params);

        void sendCode(SendCodeParams params);

        void uploadHeadImg(UploadHeadImgParams params);

        /**
         * Takes latitude, longitude and address as strings, like the personal centre's
         * uploadReporterLocation.
         */
        void cancelReporterLocation(String latitude, String longitude, String address);
    }
}
