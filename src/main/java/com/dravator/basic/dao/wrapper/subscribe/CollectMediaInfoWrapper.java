package com.dravator.basic.dao.wrapper.subscribe;

import android.app.Activity;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.subscribe.MediaCheckRegisterParams;
import com.dravator.basic.dao.model.params.subscribe.MediaSendAuthCodeParams;
import com.dravator.basic.dao.model.params.subscribe.UploadMissiveParams;
import com.dravator.basic.dao.model.response.subscribe.AreaListBean;
import com.dravator.basic.dao.model.response.subscribe.CheckRegisterResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the media account application forms (person, company, government): the area tree,
 * the logo upload, the SMS code, the phone's registration check and the document picker.
 */
public interface CollectMediaInfoWrapper {

    interface View extends IBaseView<Presenter> {
        void handleGetArea(AreaListBean response);

        void handleUploadMediaIcon(String url);

        void handleCheckRegister(CheckRegisterResponse response);

        void handleSendAuthCode(CommonResponse response);
    }

    interface Presenter extends IBasePresenter {
        void getArea();

        void openPictureSelector(Activity activity, int requestCode);

        void requestUploadMediaIcon(UploadMissiveParams params);

        void requestSendAuthCode(MediaSendAuthCodeParams params);

        void checkHasRegister(MediaCheckRegisterParams params);
    }
}
