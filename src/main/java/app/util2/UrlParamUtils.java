package app.util2;

import java.util.Map;

public class UrlParamUtils {

    public static String appendParams(String url, Map<String, Object> paramsMap) {
        if (paramsMap.isEmpty()) {
            return url;
        }
        // Values are appended without URL encoding, and a null value throws NullPointerException.
        StringBuffer sb = new StringBuffer();
        for (String s : paramsMap.keySet()) {
            sb.append(s + "=" + paramsMap.get(s).toString() + "&");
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
            // param is used as a regex, so special characters in a name change the match; a
            // leading '?' parameter loses only "name=value".
            url = url.replaceAll("&?" + param + "=[^&]*", "");
        }
        return url;
    }

}
