package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.live.LiveReportParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * A scene live's scenes (its reports with their live, playback or picture sources): from the live's report JSON file when it names one, else from the API.
 */
public class RequestLiveReportListLogic extends BaseLogic {

    private LiveReportParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                return api.liveReportList(params);
            }
        });
    }

    public RequestLiveReportListLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (LiveReportParams) getCommonParams();
    }

    public RequestLiveReportListLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (LiveReportParams) getCommonParams();
    }
}
