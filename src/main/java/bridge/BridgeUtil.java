package bridge;

import com.tencent.smtt.sdk.WebView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/** Parses the "yy://return/<function>/<data>" urls of WebViewJavascriptBridge and loads its script. */
public class BridgeUtil {
    public static final String RETURN_DATA = "yy://return/";
    public static final String FETCH_QUEUE = RETURN_DATA + "_fetchQueue/";

    public static String parseFunctionName(String jsUrl) {
        // The greedy regex drops everything from the first ( to the last );, so
        // javascript:WebViewJavascriptBridge.init('a'); gives init.
        return jsUrl.replace("javascript:WebViewJavascriptBridge.", "").replaceAll("\\(.*\\);", "");
    }

    public static String getDataFromReturnUrl(String url) {
        if (url.startsWith(FETCH_QUEUE)) {
            return url.replace(FETCH_QUEUE, "");
        }
        String temp = url.replace(RETURN_DATA, "");
        String[] parts = temp.split("/");
        if (parts.length >= 2) {
            StringBuilder sb = new StringBuilder();
            for (int i = 1; i < parts.length; i++) {
                sb.append(parts[i]);
            }
            return sb.toString();
        }
        return null;
    }

    public static String getFunctionFromReturnUrl(String url) {
        String temp = url.replace(RETURN_DATA, "");
        String[] parts = temp.split("/");
        return parts.length >= 1 ? parts[0] : null;
    }

    public static void loadLocalJs(WebView view, String path) {
        try (InputStream in = view.getContext().getAssets().open(path)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, so a kept // comment line would comment out
                // all the script after it.
                if (!line.matches("^\\s*//.*")) {
                    sb.append(line);
                }
            }
            view.loadUrl("javascript:" + sb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
