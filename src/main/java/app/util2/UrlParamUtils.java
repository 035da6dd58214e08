package app.util2;

import android.net.Uri;

import java.util.Map;
import java.util.regex.Pattern;

public class UrlParamUtils {

    public static String appendParams(String url, Map<String, Object> paramsMap) {
        if (paramsMap.isEmpty()) {
            return url;
        }
        // Names and values are percent-encoded; a null value is sent empty.
        StringBuffer sb = new StringBuffer();
        for (String s : paramsMap.keySet()) {
            Object value = paramsMap.get(s);
            sb.append(Uri.encode(s) + "=" + (value == null ? "" : Uri.encode(value.toString())) + "&");
        }
        String param = sb.toString();
        // Drops the trailing '&'.
        param = param.substring(0, param.length() - 1);
        if (url.indexOf("?") >= 0) {
            return url + "&" + param;
        } else {
            return url + "?" + param;
        }
    }

    public static String removeParams(String url, String... params) {
        for (String param : params) {
            // Only the whole name after '&' or '?' matches; a parameter right after the '?' takes its
            // following '&' along, so "a?x=1&y=2" without x gives "a?y=2".
            String name = Pattern.quote(param);
            url = url.replaceAll("&" + name + "=[^&]*", "").replaceAll("\\?" + name + "=[^&]*&?", "?");
        }
        return url;
    }

}
