/*
 * Gives the paipai publish screen one network call per view request and sends each reply to a
 * matching view callback. Most calls go through the inherited call helper with a tag that repeats
 * the method name. Publishing alone goes through request with PublishPaiPaiLogic, so its reply
 * returns into handleSuccessReply, which filters by that logic's class name. The video upload
 * bypasses both helpers: a ChunkedUploader posts to the info, chunk and merge endpoints under
 * UPLOAD_HOST and hands its text reply to a callback that pulls out the URL.
 */
package com.dravator.basic.dao.presenter.alrecord;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.record.PublishPaiPaiLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.alrecord.CreatALPaipaiParams;
import com.dravator.basic.dao.model.params.alrecord.PublishPaipaiParams;
import com.dravator.basic.dao.model.params.alrecord.UploadFileParams;
import com.dravator.basic.dao.model.params.material.UploadMaterialParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.alrecord.PublishPaipaiWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import app.melsano.ChunkedUploader;
import data.LogicApi;
import kotlin.Unit;

/**
 * Publishing a paipai post: the video goes up in chunks to the upload host (its URL comes back
 * through handleUploadPaiPaiUrl), the post record is created and then published; each reply goes
 * to its own view callback, a failed or refused request to handleError.
 */
public class PublishPaipaiPresenter extends BasePresenter<PublishPaipaiWrapper.View> implements PublishPaipaiWrapper.Presenter {

    /**
     * Base of the three chunked-upload endpoints; the trailing slash matters because endpoint
     * names are appended directly, as in UPLOAD_HOST + "info".
     */
    public static final String UPLOAD_HOST = "https://upload.example/upload/";

    public PublishPaipaiPresenter(Context context, PublishPaipaiWrapper.View view) {
        super(context, view);
    }

    /**
     * Builds the LogicApi service from the shared RetrofitManager on each request; no instance is
     * kept in a field.
     */
    private LogicApi api() {
        return RetrofitManager.getInstance().create(LogicApi.class);
    }

    @Override
    public void mediaUploadFile(UploadFileParams uploadFileParams) {
        call(api().paipaiUploadFile(uploadFileParams.getMapNotNull()), "mediaUploadFile", result -> mView.handleMediaUploadFile(result));
    }

    @Override
    public void creatALPaipai(CreatALPaipaiParams creatPaipaiParams) {
        call(api().createPaipai(creatPaipaiParams.getMapNotNull()), "creatALPaipai", result -> mView.handleCreatALPaipai(result));
    }

    @Override
    public void setOSSConfig(String webSiteId, String paipaiMediaId) {
        // getMapNotNull supplies the common parameters, and webSiteId and mediaId are added on
        // top; String.valueOf on a null String argument yields the text "null" rather than
        // throwing.
        HashMap<String, String> map = new BaseParam().getMapNotNull();
        map.put("webSiteId", String.valueOf(webSiteId));
        map.put("mediaId", String.valueOf(paipaiMediaId));
        call(api().getPaipaiOssConfig(map), "setOSSConfig", result -> mView.handleOSSConfigResult(result));
    }

    @Override
    public void publishPaiPai(PublishPaipaiParams publishPaipaiParams) {
        request(publishPaipaiParams, PublishPaiPaiLogic.class);
    }

    @Override
    public void mediaUpload(UploadFileParams uploadFileParams) {
        call(api().getPaipaiMediaConfig(uploadFileParams.getMapNotNull()), "mediaUpload", result -> mView.handleMediaConfigResult(result));
    }

    @Override
    public void uploadShotToActivity(UploadMaterialParams params) {
        call(api().uploadShotToActivity(params.getMapNotNull()), "uploadShotToActivity", result -> mView.handleUploadShot(result));
    }

    @Override
    public void uploadPaiPaiVideo(String videoPath) {
        try {
            // The two empty maps and the false flag are passed as they stand; the callback parses
            // the uploader's text reply as JSON and forwards its "url" field.
            new ChunkedUploader().uploadFile(videoPath, UPLOAD_HOST + "info", UPLOAD_HOST + "chunk", UPLOAD_HOST + "merge",
                    new HashMap<>(), new HashMap<>(), false, text -> {
                        String url;
                        try {
                            // optString returns "" when the key is absent, so a reply without
                            // "url" takes the same error branch as text that is not JSON.
                            url = new JSONObject(text).optString("url");
                        } catch (JSONException e) {
                            url = "";
                        }
                        // A missing view also routes to handleError, so a reply such as {"url":""}
                        // or one arriving after the view is gone is reported with code -1 and the
                        // raw text.
                        if (mView != null && !url.isEmpty()) {
                            mView.handleUploadPaiPaiUrl(url);
                        } else {
                            handleError(true, "uploadPaiPaiVideo", -1, text);
                        }
                        // The callback is a Kotlin function type returning Unit, so the Java
                        // lambda must return Unit.INSTANCE explicitly.
                        return Unit.INSTANCE;
                    });
        } catch (Exception e) {
            // Catches only exceptions thrown synchronously while uploadFile is called, reporting
            // them with code -1 and the exception message.
            handleError(true, "uploadPaiPaiVideo", -1, e.getMessage());
        }
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        // Replies of any other logic, and replies that arrive with no view, are dropped here.
        if (mView == null || !PublishPaiPaiLogic.class.getName().equals(requestLogic)) {
            return;
        }
        // a publish that the back end refuses goes to handleError with its message
        if (reply.isSuccess()) {
            // The reply is cast to CommonResponse, the type the view callback takes.
            mView.handlePublishPaiPai((CommonResponse) reply);
        } else {
            handleError(true, requestLogic, reply.status, reply.msg);
        }
    }
}
