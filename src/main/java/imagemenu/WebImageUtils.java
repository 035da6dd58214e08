package imagemenu;

import com.tencent.smtt.sdk.WebView;

/** Tells whether a web view's last long press hit an image. */
public class WebImageUtils {
    public static boolean isImageHit(WebView webView) {
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result == null) {
            return false;
        }
        int type = result.getType();
        return type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE;
    }
}
