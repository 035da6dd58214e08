/*
 * Turns the field map from a third-party login into ThirdLoginParams for the server. It picks the
 * id key, a platform code and a numeric sex, and adds the push client id as the device token.
 */
package app.util2;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.dao.model.params.user.ThirdLoginParams;

import java.util.Map;

import app.config.AppConfig;
import app.util.AppKeyUtils;

public class ThirdLoginHelper {

    public static ThirdLoginParams buildLoginParams(Context context, SHARE_MEDIA platform, Map<String, String> resultMap) {
        // openid vs uid: for non-SINA platforms with openid enabled → "openid", otherwise "uid"
        String idKey = "uid";
        // Example: with openid enabled, WeChat and QQ read "openid" while Sina still reads "uid".
        // Missing keys leave null fields.
        if (AppConfig.useOpenId() && platform != SHARE_MEDIA.SINA) {
            idKey = "openid";
        }
        String id = resultMap.get(idKey);
        String uname = resultMap.get("name");
        String gender = resultMap.get("gender");
        String iconurl = resultMap.get("iconurl");
        String refreshToken = resultMap.get("refreshToken");
        String accessToken = resultMap.get("accessToken");

        // Platforms other than WeChat, QQ and Sina keep an empty type.
        String type = "";
        if (platform == SHARE_MEDIA.WEIXIN) {
            type = "wx";
        } else if (platform == SHARE_MEDIA.QQ) {
            type = "qq";
        } else if (platform == SHARE_MEDIA.SINA) {
            type = "wb";
        }
        int sex = 0;
        // Gender text 男 gives 1 and 女 gives 2; anything else, null included, gives 0, sent as a
        // string.
        if ("男".equals(gender)) {
            sex = 1;
        } else if ("女".equals(gender)) {
            sex = 2;
        }

        ThirdLoginParams params = new ThirdLoginParams();
        params.setHeadimg(iconurl);
        params.setSex("" + sex);
        params.setUsername(uname);
        params.setOpenid(id);
        params.setType(type);
        params.setDeviceToken(PushManager.getInstance().getClientid(context));
        params.setRefreshToken(refreshToken);
        params.setAccessToken(accessToken);
        // Only QQ logins carry the app id as the OAuth consumer key.
        if (platform == SHARE_MEDIA.QQ) {
            params.setOauthConsumerKey(AppKeyUtils.getString("QQ_APPID"));
        }
        return params;
    }

}
