package app.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import util.WeChatApiHolder;

/**
 * Opens a WeChat mini program (its original id and page path) through the registered WeChat API;
 * miniProgramType 0 release, 1 test, 2 preview. Without WeChat nothing opens and a toast says so.
 */
public class WeappLauncher {

    public static boolean launch(Context context, String appId, String path, int miniProgramType) {
        IWXAPI api = WeChatApiHolder.getInstance().getApi();
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtils2.show("请先安装微信");
            return false;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appId;
        req.path = path;
        req.miniprogramType = miniProgramType;
        return api.sendReq(req);
    }
}
