/*
 * Loads the media area list: the task's call sends a fresh BaseParam's map to getMediaAreaList and
 * returns the DataApi.execute result, typed as AreaListBean. There is no params field; the bundle
 * reaches only BaseLogic.
 */
package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.subscribe.AreaListBean;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Loads the area tree (provinces, cities, counties) of the media account forms.
 */
public class GetAreaLogic extends BaseLogic {

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<AreaListBean>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // A new BaseParam is built on each run, so any params the caller put in the bundle
                // do not shape this request.
                return DataApi.execute(api.logic().getMediaAreaList(new BaseParam().getMapNotNull()));
            }
        });
    }

    public GetAreaLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
    }

    public GetAreaLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
    }
}
