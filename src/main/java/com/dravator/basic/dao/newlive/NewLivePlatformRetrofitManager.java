package com.dravator.basic.dao.newlive;

import com.dravator.basic.common.http.RetrofitManager;

/**
 * Services of the live platform (live columns, live channels). They are served from the app's API
 * host, so the services come from the app's Retrofit.
 */
public class NewLivePlatformRetrofitManager {

    private static final NewLivePlatformRetrofitManager INSTANCE = new NewLivePlatformRetrofitManager();

    public static NewLivePlatformRetrofitManager getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return RetrofitManager.getInstance().create(service);
    }
}
