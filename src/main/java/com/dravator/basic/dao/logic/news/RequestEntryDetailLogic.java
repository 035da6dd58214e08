/*
 * Fetches the detail of one activity entry. The task passes a fixed base address and the
 * EntryDetailParams map to the news API's getEntry. It returns DataApi.execute's result through a
 * LogicTask fired with defaultCallBack.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.EntryDetailParams;

import data.DataApi;
import data.DataManager;
import task.LogicTask;

/**
 * Fetches the detail of one activity entry from the activity host.
 */
public class RequestEntryDetailLogic extends BaseLogic {

    private EntryDetailParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // The base address is a literal passed with each call, not taken from the params
                // or configuration, so pointing at another host means editing this string.
                return DataApi.execute(api.news().getEntry("https://activity.portal.example/", params.getMap()));
            }
        });
    }

    public RequestEntryDetailLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (EntryDetailParams) getCommonParams();
    }

    public RequestEntryDetailLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        // A mismatched params type in the bundle throws ClassCastException here.
        params = (EntryDetailParams) getCommonParams();
    }
}
