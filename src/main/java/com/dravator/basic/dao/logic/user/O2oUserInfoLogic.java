/*
 * Fetches the O2O user object through the service API's getO2oObject call. That call is given a
 * full URL and the token fields from an O2oTokenResponse that arrives in the bundle in place of a
 * params object. It runs as a concurrent task, and DataApi.execute's result reaches
 * defaultCallBack.
 */
package com.dravator.basic.dao.logic.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.response.user.O2oTokenResponse;

import app.config.AppFeatureConfig;
import data.DataApi;
import data.DataManager;
import task.LogicTask;

/**
 * Fetches the O2O user (card account and balance) with the user's O2O token.
 */
public class O2oUserInfoLogic extends BaseLogic {

    /**
     * Holds the token reply passed in as common params; its utoken and lessee code are read when
     * the task runs.
     */
    private O2oTokenResponse token;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                // The path is appended to AppFeatureConfig.getO2OLocalBaseUrl() as is, with no
                // separator added, so the base value must end with a slash for the two to join
                // into one URL.
                return DataApi.execute(DataManager.getInstance(context).getApi().service().getO2oObject(
                        AppFeatureConfig.getO2OLocalBaseUrl() + "api/user/getUserInfo", token.getUtoken(), token.getLesseeCode()));
            }
        });
    }

    public O2oUserInfoLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        token = (O2oTokenResponse) getCommonParams();
    }

    public O2oUserInfoLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        token = (O2oTokenResponse) getCommonParams();
    }
}
