package app.config;

import java.util.Map;
import java.util.TreeMap;

import app.util.Md5Utils;

/**
 * Signs request parameters: the non-empty values in key order as key=value joined by '&',
 * followed by the site's apiSign, hashed with MD5. The apiSign value itself is not signed twice.
 */
public class ParamSigner {

    public static String sign(Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<>(params);
        String apiSign = sorted.remove("apiSign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        text.append(apiSign == null ? "" : apiSign);
        return Md5Utils.md5(text.toString());
    }
}
