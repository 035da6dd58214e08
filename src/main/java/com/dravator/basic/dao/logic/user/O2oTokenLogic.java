/*
 * Fetches O2O login information through the service API's getO2oLoginInfo stream. The first reply
 * is returned unchanged from a concurrent task that reports to defaultCallBack. Parameters come
 * from the bundle at construction.
 */
package com.dravator.basic.dao.logic.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.user.O2OBaseParams;

import data.DataManager;
import task.LogicTask;

/**
 * Fetches the signed-in user's O2O (shop platform) login token.
 */
public class O2oTokenLogic extends BaseLogic {

    private O2OBaseParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                // No DataApi wrapper is applied here. blockingFirst waits for the first item and
                // rethrows any stream error out of call().
                return DataManager.getInstance(context).getApi().service().getO2oLoginInfo(params.getMap()).blockingFirst();
            }
        });
    }

    public O2oTokenLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (O2OBaseParams) getCommonParams();
    }

    public O2oTokenLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (O2OBaseParams) getCommonParams();
    }
}
