package util;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Keeps the registered WeChat API for the share and login callbacks.
 */
public class WeChatApiHolder {

    private static final WeChatApiHolder INSTANCE = new WeChatApiHolder();
    private IWXAPI api;

    public static WeChatApiHolder getInstance() {
        return INSTANCE;
    }

    public IWXAPI getApi() {
        return api;
    }

    public void setApi(IWXAPI api) {
        this.api = api;
    }
}
