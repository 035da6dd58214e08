/*
 * Creates a WeChat API with the app id that MetaDataUtils gives for WECHAT_APPID, sends a request
 * to open the named mini program's release build at the given path, and returns what sendReq
 * reports.
 */
package app.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import util.MetaDataUtils;

/**
 * Opens a WeChat mini program through the WeChat app.
 */
public class WxMiniProgramHelper {

    public static boolean launch(Context context, String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, MetaDataUtils.getString("WECHAT_APPID"));
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return api.sendReq(req);
    }
}
