/*
 * Defines the contract between a publishing screen and its presenter: uploading files and a video,
 * creating and publishing a post, loading storage configuration and sending a shot. Every
 * Presenter method returns void, so each outcome has to come back through a View callback. Six of
 * those callbacks are abstract and must be implemented, while handleUploadPaiPaiUrl has an empty
 * default body.
 */
package com.dravator.basic.dao.wrapper.alrecord;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.base.CommonResponse2;
import com.dravator.basic.dao.model.params.alrecord.CreatALPaipaiParams;
import com.dravator.basic.dao.model.params.alrecord.PublishPaipaiParams;
import com.dravator.basic.dao.model.params.alrecord.UploadFileParams;
import com.dravator.basic.dao.model.params.material.UploadMaterialParams;
import com.dravator.basic.dao.model.response.alrecord.CreatPaipaiResponse;
import com.dravator.basic.dao.model.response.alrecord.InputFileResponse;
import com.dravator.basic.dao.model.response.alrecord.MediaUploadResponse;
import com.dravator.basic.dao.model.response.subscribe.OSSConfigBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface PublishPaipaiWrapper {


    interface View extends IBaseView<Presenter> {

        void handleMediaUploadFile(InputFileResponse inputFileResponse);

        void handleCreatALPaipai(CreatPaipaiResponse inputFileResponse);

        void handlePublishPaiPai(CommonResponse commonResponse);

        void handleOSSConfigResult(OSSConfigBean ossConfigBean);

        void handleMediaConfigResult(MediaUploadResponse ossConfigBean);

        void handleUploadShot(CommonResponse2 response);

        default void handleUploadPaiPaiUrl(String url) {

        }

    }

    interface Presenter extends IBasePresenter {
        /**
         * mediaUploadFile and mediaUpload below take the same UploadFileParams type, so the params
         * alone do not show which call a caller meant.
         */
        void mediaUploadFile(UploadFileParams uploadFileParams);

        void creatALPaipai(CreatALPaipaiParams creatPaipaiParams);

        /**
         * Unlike the other requests, takes two plain strings, a web site id and a media id,
         * instead of a params object.
         */
        void setOSSConfig(String webSiteId, String paipaiMediaId);

        void publishPaiPai(PublishPaipaiParams publishPaipaiParams);

        void mediaUpload(UploadFileParams uploadFileParams);

        void uploadShotToActivity(UploadMaterialParams params);

        void uploadPaiPaiVideo(String videoPath);
    }
}
