/*
 * Maps a font size choice from 1 to 4 to a WebView text zoom percentage. A larger scale is used
 * when aging mode is both enabled in AppConfig and switched on in preferences.
 */
package app.util2;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

import app.config.AppConfig;
import app.util.SpUtils;

public class TextZoomHelper {

    // 根据用户选择的字体大小，设置webview字体缩放
    public static void applyTextZoom(int fontSize, WebView wvContent, Context context) {
        if(wvContent == null) return;
        // Aging mode needs both the AppConfig flag and a stored KEY_AGING_VERSION of true. If
        // either is false, the normal scale is used.
        if (AppConfig.isAgingMode() && SpUtils.getBoolean(context,
                "KEY_AGING_VERSION", false)) {
            // On the aging scale, sizes 1 to 4 give 100, 110, 120 and 130 percent, and any other
            // value gives 100.
            switch (fontSize) {
                case 1:
                    wvContent.getSettings().setTextZoom(100);
                    break;
                case 2:
                    wvContent.getSettings().setTextZoom(110);
                    break;
                case 3:
                    wvContent.getSettings().setTextZoom(120);
                    break;
                case 4:
                    wvContent.getSettings().setTextZoom(130);
                    break;
                default:
                    wvContent.getSettings().setTextZoom(100);
                    break;
            }
        } else {
            // On the normal scale, sizes 1 to 4 give 94, 100, 106 and 115 percent, so size 2 and
            // unknown values both give 100.
            switch (fontSize) {
                case 1:
                    wvContent.getSettings().setTextZoom(94);
                    break;
                case 2:
                    wvContent.getSettings().setTextZoom(100);
                    break;
                case 3:
                    wvContent.getSettings().setTextZoom(106);
                    break;
                case 4:
                    wvContent.getSettings().setTextZoom(115);
                    break;
                default:
                    wvContent.getSettings().setTextZoom(100);
                    break;
            }
        }
    }

}
