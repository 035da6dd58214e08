/*
 * Loads a media account's profile by id: the task's call reads DataApi from DataManager, sends the
 * getMapNotNull map to getMediaInfo and returns the DataApi.execute result, typed as MediaBean
 * like the by-code lookup.
 */
package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.GetMediaInfoParams;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Loads a media account's profile by id.
 */
public class GetMediaInfoLogic extends BaseLogic {

    /**
     * Cast from the bundle's common params in each constructor; any other type throws there.
     */
    private GetMediaInfoParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<MediaBean>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                return DataApi.execute(api.logic().getMediaInfo(params.getMapNotNull()));
            }
        });
    }

    /**
     * The two constructors differ only in the reply channel given to BaseLogic, a Messenger or a
     * RemoteCallbackList.
     */
    public GetMediaInfoLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (GetMediaInfoParams) getCommonParams();
    }

    public GetMediaInfoLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (GetMediaInfoParams) getCommonParams();
    }
}
