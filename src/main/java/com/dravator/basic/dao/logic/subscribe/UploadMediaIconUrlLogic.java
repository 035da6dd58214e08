/*
 * Uploads a media icon as a multipart request through the logic API's uploadMediaIcon call.
 * MultipartBodies.build combines the params map with the file map from files(). DataApi.execute's
 * result is delivered to defaultCallBack typed as UploadHeadImgResult. Parameters are cast from
 * the bundle in either constructor.
 */
package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.common.http.MultipartBodies;
import com.dravator.basic.dao.model.response.user.UploadHeadImgResult;
import com.dravator.basic.dao.model.params.subscribe.UploadMissiveParams;

import java.util.HashMap;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Uploads a media account's logo; the reply carries its address.
 */
public class UploadMediaIconUrlLogic extends BaseLogic {

    private UploadMissiveParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<UploadHeadImgResult>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // Both maps are built only when the task runs, so the file read from params is the
                // one held at that moment.
                return DataApi.execute(api.logic().uploadMediaIcon(MultipartBodies.build(params.getMapNotNull(), files())));
            }
        });
    }

    /**
     * Builds a new single-entry map on each call that puts params.getFile() under the part name
     * "file".
     */
    private HashMap<String, Object> files() {
        HashMap<String, Object> files = new HashMap<>();
        files.put("file", params.getFile());
        return files;
    }

    public UploadMediaIconUrlLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (UploadMissiveParams) getCommonParams();
    }

    public UploadMediaIconUrlLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (UploadMissiveParams) getCommonParams();
    }
}
