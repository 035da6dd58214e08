package jsbridge;

import android.webkit.JavascriptInterface;

import com.dravator.basic.core.base.BaseWebViewFragment;

import org.json.JSONObject;

/**
 * The object added to the web view as "appJSBridge": a page asks for a QR scan and gets the
 * scanned text back through its scanQRCodeCallback function.
 */
public class AppJsBridge {

    public final BaseWebViewFragment fragment;

    public AppJsBridge(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void scanQRCode() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(fragment::jsBridgeScan);
        }
    }

    public void onScanResult(String text) {
        fragment.evaluateJavascript("javascript:scanQRCodeCallback(" + JSONObject.quote(text == null ? "" : text) + ")");
    }
}
