/*
 * Backs the media account application form. The area tree, logo upload, SMS code and registration
 * check each run through their own request logic; replies return in handleSuccessReply and go to
 * the matching view handler by logic class name. Picking an image is separate: it configures the
 * picture selector for one compressed image and starts its activity for a result.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.logic.subscribe.GetAreaLogic;
import com.dravator.basic.dao.logic.subscribe.MediaCheckRegisterLogic;
import com.dravator.basic.dao.logic.subscribe.MediaSendAuthCodeLogic;
import com.dravator.basic.dao.logic.subscribe.UploadMediaIconUrlLogic;
import com.dravator.basic.dao.model.params.subscribe.MediaCheckRegisterParams;
import com.dravator.basic.dao.model.params.subscribe.MediaSendAuthCodeParams;
import com.dravator.basic.dao.model.params.subscribe.UploadMissiveParams;
import com.dravator.basic.dao.model.response.subscribe.AreaListBean;
import com.dravator.basic.dao.model.response.subscribe.CheckRegisterResponse;
import com.dravator.basic.dao.model.response.user.UploadHeadImgResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.CollectMediaInfoWrapper;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.PictureSelectorActivity;
import com.dravator.luck.picture.lib.config.PictureMimeType;

/**
 * Media account application forms: area tree, logo upload, SMS code, registration check, and one
 * compressed image picked for a logo or document.
 */
public class CollectMediaInfoPresenter extends BasePresenter<CollectMediaInfoWrapper.View> implements CollectMediaInfoWrapper.Presenter {

    public CollectMediaInfoPresenter(Context context, CollectMediaInfoWrapper.View view) {
        super(context, view);
    }

    @Override
    public void getArea() {
        // No params are needed; the area list arrives later in handleSuccessReply as an
        // AreaListBean.
        request(GetAreaLogic.class);
    }

    @Override
    public void openPictureSelector(Activity activity, int requestCode) {
        // Sets the gallery to images only, at most one selection, compressed.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).compress(true);
        // The picked image comes back to the activity's onActivityResult under requestCode, not to
        // this presenter.
        activity.startActivityForResult(new Intent(activity, PictureSelectorActivity.class), requestCode);
    }

    @Override
    public void requestUploadMediaIcon(UploadMissiveParams params) {
        // The reply is an UploadHeadImgResult; only its URL reaches the view.
        request(params, UploadMediaIconUrlLogic.class);
    }

    @Override
    public void requestSendAuthCode(MediaSendAuthCodeParams params) {
        request(params, MediaSendAuthCodeLogic.class);
    }

    @Override
    public void checkHasRegister(MediaCheckRegisterParams params) {
        request(params, MediaCheckRegisterLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        // With no view attached every reply is dropped.
        if (mView == null) {
            return;
        }
        // None of these branches checks the reply's success flag; an unknown logic name is
        // ignored.
        if (GetAreaLogic.class.getName().equals(requestLogic)) {
            mView.handleGetArea((AreaListBean) reply);
        } else if (UploadMediaIconUrlLogic.class.getName().equals(requestLogic)) {
            // Only the uploaded logo's URL is passed on, not the whole reply.
            mView.handleUploadMediaIcon(((UploadHeadImgResult) reply).getUrl());
        } else if (MediaSendAuthCodeLogic.class.getName().equals(requestLogic)) {
            mView.handleSendAuthCode((CommonResponse) reply);
        } else if (MediaCheckRegisterLogic.class.getName().equals(requestLogic)) {
            mView.handleCheckRegister((CheckRegisterResponse) reply);
        }
    }
}
