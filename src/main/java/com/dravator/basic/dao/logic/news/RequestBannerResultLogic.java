/*
 * Fetches a channel's carousel contents. A LogicTask bound to defaultCallBack sends the
 * CarouseListParams map to the news API's getCarouselList. It returns what DataApi.contents
 * yields.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.CarouseListParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Fetches a channel's carousel (banner) contents.
 */
public class RequestBannerResultLogic extends BaseLogic {

    private CarouseListParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // DataApi.contents is used here rather than DataApi.execute, the same wrapper as
                // the channel and news-list fetches.
                return DataApi.contents(api.news().getCarouselList(params.getMap()));
            }
        });
    }

    public RequestBannerResultLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (CarouseListParams) getCommonParams();
    }

    public RequestBannerResultLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        // The type spelled CarouseListParams must match what the caller put in the bundle, or the
        // cast throws.
        params = (CarouseListParams) getCommonParams();
    }
}
