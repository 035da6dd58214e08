/*
 * Runs a batch download in a LogicTask started by fireConcurrenceTask. The folder path and the url
 * list go straight to the api's batchDownload, and its result is returned as it comes, with no
 * DataApi.execute.
 */
package com.dravator.basic.dao.logic.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;

import data.DataManager;

import task.LogicTask;

/**
 * Downloads the bundle's "download_url" list into its "download_file_path" folder.
 */
public class BatchDownloadLogic extends BaseLogic {

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                // Both keys are read when the task runs, not at construction. A missing key gives
                // null to batchDownload.
                return DataManager.getInstance(context).getApi().batchDownload(
                        bundle.getString("download_file_path"), bundle.getStringArrayList("download_url"));
            }
        });
    }

    public BatchDownloadLogic(Context context, Messenger msg, Bundle bundle) {
        // Both constructors only pass their arguments on, because this class keeps no fields.
        super(context, msg, bundle);
    }

    public BatchDownloadLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
    }
}
